/*
 * Runs MediaDataHelper's static methods against the DbTestApp database. Two records are saved,
 * then the first is found, updated and deleted. Lookup by path needs duration and size to match
 * too, so a different size finds nothing.
 */
package dranodor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.db.DbTestApp;
import modulebase.db.bean.MediaData;

/** Media records: inserted, found by path, duration and size or by keyword, updated, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DbTestApp.class)
public class MediaDataHelperTest {

    /**
     * Every record built here has the same duration and size; only path and keyword vary.
     */
    private static MediaData media(String path, String keyword) {
        MediaData data = new MediaData();
        data.localPath = path;
        data.duration = "12";
        data.size = "2048";
        data.keyword = keyword;
        data.isShow = 1;
        return data;
    }

    @Test
    public void recordsAreFoundUpdatedAndDeleted() throws Exception {
        MediaDataHelper.saveMediaData(media("/v/a.mp4", "knee"));
        MediaDataHelper.saveMediaData(media("/v/b.mp4", null));

        assertEquals("/v/a.mp4", MediaDataHelper.findByPathAndSize("/v/a.mp4", "12", "2048").localPath);
        assertNull(MediaDataHelper.findByPathAndSize("/v/a.mp4", "12", "99"));
        // The record saved with a null keyword is the one returned first when searching with an
        // empty keyword.
        assertEquals("/v/b.mp4", MediaDataHelper.queryByKeyword("").get(0).localPath);

        Thread.sleep(5);
        MediaDataHelper.updateTitle("/v/a.mp4", "Knee exam");
        // updateTag returns the updated record, so its tag is checked directly. The keyword search
        // that follows shows that title and tag are both stored.
        assertEquals("rehab", MediaDataHelper.updateTag("/v/a.mp4", "rehab").tag);
        MediaData found = MediaDataHelper.queryByKeyword("knee").get(0);
        assertEquals("Knee exam", found.title);
        assertEquals("rehab", found.tag);

        // After deletion by path, the keyword search that found the record before comes back
        // empty.
        MediaDataHelper.deleteByPath("/v/a.mp4");
        assertEquals(0, MediaDataHelper.queryByKeyword("knee").size());
    }
}
