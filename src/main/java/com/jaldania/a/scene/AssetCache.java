/*
 * Caches textures and g3db models in 256 parallel slots, each keyed by (resId << 16) | textureId,
 * with a flags value per slot from getFlags. The low three bits of the flags put a slot in a
 * group, and each group has a limit. When a group is full, getResource evicts one of that group's
 * slots, searching from just after the slot the group last filled. Loaded Model objects are also
 * kept by file path in a separate table that unloading never touches. getModelAsset and
 * getModelInGroup return copies of the cached node rather than the node itself.
 */
package com.jaldania.a.scene;

import app.scene.AnimatedModelNode;
import app.scene.ModelNode;
import app.scene.SceneNode;
import app.scene.TextureSlot;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.utils.UBJsonReader;
import com.jaldania.core.AssetNames;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.util.ArrayUtils;
import com.jaldania.util.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public final class AssetCache implements LookupTable {
    /**
     * Reads binary (UBJSON) g3db files for loadModel.
     */
    public G3dModelLoader modelLoader;
    /**
     * Keyed by full file path; unloadSlot does not remove entries here, so reloading the same path
     * reuses the stored Model.
     */
    private Hashtable<String, Model> models;
    /**
     * cachedObjects, cacheFlags and cacheKeys are parallel per slot; a key of -1 marks a free
     * slot.
     */
    private Object[] cachedObjects = new Object[256];
    private short[] cacheFlags = new short[256];
    private int[] cacheKeys = new int[256];
    /**
     * These three arrays are indexed by group number minus one, so group 1 uses index 0.
     */
    private short[] groupCounts = new short[7];
    private short[] groupLimits = new short[7];
    private short[] groupLastSlots = new short[7];

    public AssetCache() {
        // Free slots are found by searching for -1, so every slot must start at -1.
        ArrayUtils.fill(this.cacheKeys, -1);
        ArrayUtils.fill(this.groupCounts, 0);
        ArrayUtils.fill(this.groupLimits, 256);
        ArrayUtils.fill(this.groupLastSlots, 0);
        this.models = new Hashtable<>();
        this.modelLoader = new G3dModelLoader(new UBJsonReader());
        // Groups 1 to 5 get explicit limits; group 5's -1 becomes 256 in setGroupLimit.
        initGroupLimits();
    }

    private final void initGroupLimits() {
        setGroupLimit(2, 256);
        setGroupLimit(1, 256);
        setGroupLimit(3, 256);
        setGroupLimit(4, 256);
        setGroupLimit(5, -1);
    }

    /**
     * The body is empty, so calls to logEvent have no effect.
     */
    private static final void logEvent(String text, int resId) {
    }

    public static final String getResourceName(int resId) {
        // An id outside AssetNames.assetPaths throws ArrayIndexOutOfBoundsException.
        return AssetNames.assetPaths[resId];
    }

    public static String getTypeName(int type) {
        return AssetNames.assetPaths[type];
    }

    /**
     * Undoes the group count increment made in getResource, then marks the slot free; group 0
     * slots carry no count.
     */
    private void unloadSlot(int slot) {
        int group = this.cacheFlags[slot] & 7;
        if (group != 0) {
            short[] counts = this.groupCounts;
            int i = group - 1;
            counts[i] = (short) (counts[i] - 1);
            DebugLog.log(this.groupCounts[i] >= 0, "too many unloads from a group");
        }
        this.cacheFlags[slot] = 0;
        this.cacheKeys[slot] = -1;
        this.cachedObjects[slot] = null;
    }

    // The low three bits select the cache group; bit 0x10 keeps the asset when the cache is cleared.
    public final int getFlags(int type) {
        // Item types are tested first, so types 1, 3, 5 and 7 get 16 here before the 2/4/6/8
        // branch is reached.
        boolean isItem = type == 9 || type == 12 || type == 56 || type == 57 || type == 58 || type == 59 || type == 60 || type == 61 || type == 62 || type == 63 || type == 64 || type == 65 || type == 66 || type == 67 || type == 68 || type == 69 || type == 3 || type == 5 || type == 7 || type == 1;
        boolean isEffect = type == 13 || type == 15 || type == 16 || type == 14;
        int flags = 1;
        if (isItem) {
            // 16 sets only the keep bit, so the group is 0: items have no limit, are never evicted
            // and survive clearCache.
            flags = 16;
        } else if (isEffect) {
            flags = 3;
        } else if (type == 2 || type == 6 || type == 4 || type == 8) {
            flags = 4;
        } else if (!GameApp.cars.hasMatchingMode(type)) {
            flags = GameApp.cars.isInTargetRange(type) ? 2 : 5;
        }
        return flags;
    }

    public SceneNode createModel(int resId, int textureName) {
        int blendMode;
        String assetPath = getResourceName(resId);
        // Only resId 3 has per-texture files, e.g. textureName 12 gives
        // "models/g3db/<name>_12.g3db".
        String modelPath = resId == 3 ? "models/g3db/" + assetPath + "_" + textureName + ".g3db" : "models/g3db/" + assetPath + ".g3db";
        Model model = loadModel(modelPath);
        if (resId == 3 || resId == 0 || resId == 1) {
            blendMode = -1;
        } else {
            blendMode = textureName;
        }
        // A model with nodes but no meshes is returned as AnimatedModelNode before any blend mode
        // is set.
        if (model.meshes.size == 0 && model.nodes.size > 0) {
            return new AnimatedModelNode(model);
        }
        ModelNode node = new ModelNode(model, blendMode);
        // For resId 3, textureName 12 gets blend mode 3, 22 and 24 keep the constructor value -1,
        // and any other gets 2.
        if (resId == 3) {
            if (textureName == 12) {
                node.setBlendMode(3);
            } else if (textureName != 22 && textureName != 24) {
                node.setBlendMode(2);
            }
        }
        // These ids override the constructor's blendMode (their textureName) with 1.
        if (resId == 4 || resId == 8 || resId == 2 || resId == 6) {
            node.setBlendMode(1);
        }
        return node;
    }

    public final InputStream openStream(String path) {
        // Reads the whole internal file into memory and returns a stream over the bytes.
        return new ByteArrayInputStream(Gdx.files.internal(path).readBytes());
    }

    public Object getResource(int resId, int type3d, int textureId) {
        int flags = getFlags(resId);
        DebugLog.log("res: " + getTypeName(resId) + " flags: " + flags);
        // textureId must fit in 16 bits, or it overlaps resId's bits; e.g. resId 3, textureId 12
        // gives 0x3000C.
        int key = (resId << 16) | textureId;
        int found = ArrayUtils.indexOf(key, this.cacheKeys);
        if (found == -1) {
            logEvent("loading resource", resId);
            int group = flags & 7;
            int groupIdx = group - 1;
            int freeSlot;
            if (groupIdx != -1) {
                // Group full: evict the next slot whose flags equal the group, searching after the
                // group's last slot and then from slot 0.
                if (this.groupCounts[groupIdx] >= this.groupLimits[groupIdx]) {
                    int slot = ArrayUtils.indexOf(group, this.cacheFlags, this.groupLastSlots[groupIdx] + 1);
                    if (slot == -1) {
                        slot = ArrayUtils.indexOf(group, this.cacheFlags);
                        DebugLog.log(slot != -1, "couldn't find a group asset to unload");
                    }
                    logEvent("unloading", this.cacheKeys[slot]);
                    unloadSlot(slot);
                }
                // Searching for a free slot from the group's last slot keeps the group's entries
                // near each other; the search wraps to slot 0 if nothing is free after it.
                freeSlot = ArrayUtils.indexOf(-1, this.cacheKeys, this.groupLastSlots[groupIdx]);
                if (freeSlot == -1) {
                    freeSlot = ArrayUtils.indexOf(-1, this.cacheKeys);
                    DebugLog.log(freeSlot != -1, "no room in cache");
                }
                // The next eviction in this group starts searching after this slot.
                this.groupLastSlots[groupIdx] = (short) freeSlot;
            } else {
                // Group 0 assets take the first free slot and are never counted against a limit.
                freeSlot = ArrayUtils.indexOf(-1, this.cacheKeys);
                DebugLog.log(freeSlot != -1, "no room in cache");
            }
            Object asset = null;
            // type3d 0 loads a texture, 1 builds a model; any other value leaves asset null.
            if (type3d == 0) {
                asset = loadTextureAsset(resId);
            } else if (type3d == 1) {
                asset = createModel(resId, textureId);
            }
            DebugLog.log(asset != null, "failed to load M3G asset");
            if (asset == null) {
                logEvent("failed to load M3G asset", resId);
            } else {
                // Flags are at most 16, so narrowing to byte keeps them.
                this.cacheFlags[freeSlot] = (byte) flags;
                this.cacheKeys[freeSlot] = key;
                this.cachedObjects[freeSlot] = asset;
            }
            if (group != 0) {
                short[] counts = this.groupCounts;
                // unloadSlot decrements this count when the slot is freed.
                counts[groupIdx] = (short) (counts[groupIdx] + 1);
            }
            return asset;
        }
        logEvent("in cache", resId);
        // A cache hit returns the stored object itself; the typed getters copy nodes.
        return this.cachedObjects[found];
    }

    public Model loadModel(String path) {
        Model model;
        if (this.models.containsKey(path)) {
            model = this.models.get(path);
        } else {
            model = this.modelLoader.loadModel(Gdx.files.getFileHandle(path, Files.FileType.Internal));
            this.models.put(path, model);
        }
        return model;
    }

    /**
     * Despite its name, resId is the 1-based group number and index is its limit; -1 becomes 256,
     * the full slot count.
     */
    public void setGroupLimit(int resId, int index) {
        short[] limits = this.groupLimits;
        if (index == -1) {
            index = 256;
        }
        limits[resId - 1] = (short) index;
    }

    public TextureSlot loadTextureAsset(int resId) {
        String assetPath = getResourceName(resId);
        TextureSlot slot = new TextureSlot(new Texture("models/tex/" + assetPath));
        return slot;
    }

    public TextureSlot getTextureAsset(int resId) {
        // textureId 0 gives the key resId << 16.
        return (TextureSlot) getResource(resId, 0, 0);
    }

    public SceneNode getModelAsset(int resId) {
        return (SceneNode) ((SceneNode) getResource(resId, 1, 0)).copy();
    }

    public int getGroupIndex(int resId) {
        // Bits 8 to 15 of resId index codes, e.g. 0x0305 reads codes[3].
        return codes[(65280 & resId) >> 8];
    }

    public SceneNode getModelInGroup(int resId) {
        // Bits 8 to 15 choose the resource through codes, and the remaining bits become textureId;
        // e.g. 0x0305 loads codes[3] with textureId 5.
        return (SceneNode) ((SceneNode) getResource(codes[(65280 & resId) >> 8], 1, (~65280) & resId)).copy();
    }

    /**
     * group 0 clears every group; slots with bit 0x10 stay, and free slots (flags 0) are just
     * reset again.
     */
    public void clearCache(int group) {
        logEvent("clear cache", -1);
        short[] flags = this.cacheFlags;
        for (int i = 0; i < flags.length; i++) {
            short res = flags[i];
            int resFlags = res & 16;
            int resGroup = res & 7;
            if (resFlags == 0 && (group == 0 || resGroup == group)) {
                unloadSlot(i);
            }
        }
    }
}
