/*
 * Checks the app's viewed designer history: its order, duplicates, an entry with no image path and
 * the file it writes in the app's files directory. The history is the app's single instance for
 * the whole run, so only ids used by no other test are added, and only the front of the list is
 * checked.
 */
package com.mivovio.mivovio.history;

import static org.junit.Assert.assertEquals;

import com.mivovio.mivovio.AppTestCase;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The viewed designers: newest first, each once, kept in the app's file. */
public class DesignerHistoryTest extends AppTestCase {

    /**
     * Collects the ids from the singleton's current list of designers, in the order it returns
     * them.
     */
    private static List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (DesignerHistory.Designer designer : DesignerHistory.getInstance().getDesigners()) ids.add(designer.getId());
        return ids;
    }

    @Test
    public void keepsViewedDesignersNewestFirstOnceEachInItsFile() throws Exception {
        DesignerHistory history = DesignerHistory.getInstance();
        // Designers no other test views: the history is the app's one for the whole run.
        history.addDesigner("/uploads/brand/901.jpg", "云起 YUNQI", "901");
        history.addDesigner("/uploads/brand/902.jpg", "青禾 QINGHE", "902");
        history.addDesigner("/uploads/brand/901.jpg", "云起 YUNQI", "901");
        history.addDesigner("", "远山 YUANSHAN", "903");

        // The list starts 902, 901: adding 901 again keeps one entry and does not move it ahead of
        // 902, and 903, added without an image path, is not kept.
        assertEquals(List.of("902", "901"), ids().subList(0, 2));
        assertEquals(1, ids().stream().filter("901"::equals).count());
        assertEquals(0, ids().stream().filter("903"::equals).count());
        File file = new File(app.getFilesDir(), "designer_history");
        // The file may be written after the adds return, so the check polls until the stored JSON
        // starts with the 902 entry.
        waitFor("the file", () -> file.exists() && read(file).startsWith("[{\"id\":\"902\""));
    }

    /**
     * Returns an empty string when the read fails, so the poll keeps waiting.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
