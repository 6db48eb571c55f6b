/*
 * Keeps a most-recent-first list of at most ten designers, identified by id, and mirrors it to a
 * private app file as a JSON array. Callers add entries through addDesigner or force a write with
 * refresh, and both end in persist. On the first successful pass, persist merges the stored file
 * into memory before writing the whole list back. Until a load succeeds, each persist runs load
 * and save on the RxJava io scheduler; after that, the save runs synchronously on the calling
 * thread.
 */
package com.mivovio.mivovio.history;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DesignerHistory {
    private final List<Designer> designers = new ArrayList<>();
    /**
     * Set only after the stored file has been parsed; while it is false, every persist tries the
     * load again.
     */
    private boolean loaded = false;

    public static DesignerHistory getInstance() {
        return SingletonHolder.instance;
    }

    private DesignerHistory() {

    }

    public List<Designer> getDesigners() {
        // A read-only view, so callers see later additions and trims but cannot change the list
        // themselves.
        return Collections.unmodifiableList(designers);
    }

    public void refresh() {
        persist();
    }

    public void addDesigner(String image, String name, String id) {
        // An empty field drops the call silently: nothing is added and nothing is saved.
        if (TextUtils.isEmpty(image) || TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
            return;
        }
        Designer designer = new Designer(id, name, image);
        // Duplicates are judged by id alone, so re-adding a known designer neither moves it to the
        // front nor updates its name or image, and no save happens.
        if (designers.contains(designer)) {
            return;
        }
        designers.add(0, designer);
        // Example: with ten entries, the new one at index 0 makes eleven, and clearing subList(10,
        // 11) drops the oldest, last entry.
        if (designers.size() > 10) {
            designers.subList(10, designers.size()).clear();
        }
        persist();
    }

    private synchronized void loadFromFile() {
        BufferedReader reader = null;
        try {
            FileInputStream in = Utils.getApp().openFileInput("designer_history");
            reader = new BufferedReader(new InputStreamReader(in));
            JsonElement element = new JsonParser().parse(reader);

            JsonArray array = element.getAsJsonArray();
            List<Designer> newDesigners = new ArrayList<>();
            for (JsonElement item : array) {
                newDesigners.add(GsonUtils.getGson().fromJson(item, Designer.class));
            }
            // Stored entries are appended after whatever was added in memory before the load.
            // Newer in-memory entries keep the front, and stored ones with the same id are
            // skipped.
            for (Designer designer : newDesigners) {
                if (!designers.contains(designer)) {
                    designers.add(designer);
                }
            }
            // keep at most 10 entries
            if (designers.size() > 10) {
                designers.removeAll(designers.subList(10, designers.size()));
            }
            loaded = true;
        } catch (Exception e) {
            // Any failure, such as a missing file on first run or content that is not a JSON
            // array, is only logged and leaves loaded false.
            LogUtils.e(e);
        } finally {
            CloseUtils.closeIO(reader);
        }
    }

    private void saveToFile() {
        BufferedWriter writer = null;
        try {
            LogUtils.e("execute");
            // MODE_PRIVATE overwrites the file, so each save replaces the stored array with the
            // full in-memory list.
            FileOutputStream out = Utils.getApp().openFileOutput("designer_history", Context.MODE_PRIVATE);
            String str = GsonUtils.toJson(designers);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(str);
            writer.flush();
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            CloseUtils.closeIO(writer);
        }
    }

    // merges the stored history once before the first save
    private void persist() {
        Observable<List<Designer>> observable = Observable.just(designers);
        if (!loaded) {
            // subscribeOn moves the whole chain, including the later save, onto an io thread; this
            // branch is only added while loaded is false.
            observable = observable.subscribeOn(Schedulers.io()).map(designers -> {
                loadFromFile();
                return designers;
            });
        }

        // The emitted list is ignored; subscribing is what triggers the work, and stream errors go
        // to LogUtils::e.
        observable
                .map(designers -> {
                    saveToFile();
                    return designers;
                })
                .subscribe(designers -> {
                    },
                        LogUtils::e, () -> {
                        }, disposable -> {
                        });
    }

    private static class SingletonHolder {
        private static final DesignerHistory instance = new DesignerHistory();
    }

    /**
     * Gson serializes this class by its fields, so id, name and image are the keys in the stored
     * JSON.
     */
    public static class Designer {
        private String id;
        private String name;
        private String image;


        public Designer(String id, String name, String image) {
            this.id = id;
            this.name = name;
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        /**
         * Identity is the id alone, and TextUtils.equals treats two null ids as equal; contains
         * and removeAll in the history rely on this.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Designer)) {
                return false;
            }

            Designer designer = (Designer) obj;
            return TextUtils.equals(designer.getId(), id);
        }

        @Override
        public int hashCode() {
            // Hashes the same id that equals compares, giving 0 for a null id.
            return Objects.hashCode(id);
        }
    }
}
