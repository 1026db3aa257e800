/*
 * Pages a DrugsTask through a drug list that StubServer filters by keyword and slices with
 * Reply.page. Each execute asks for the next page, the answer comes back through Backs, and
 * isFirstPage and hasNextPage are read from the task after each answer. resetPage sends the next
 * execute back to page one.
 */
package modulebase.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mivolia.net.drug.DrugsTask;
import mivolia.net.res.drug.DrugsRes;
import modulebase.ui.activity.BaseApplication;
import server.Reply;
import server.StubServer;

/** A paged request asks page after page and tells the first and the last page from the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PageApiRequestTest {

    @After
    public void stop() {
        HttpConfig.setToken(null);
        StubServer.stop();
    }

    @Test
    public void pagesThroughTheList() throws Exception {
        // 23 drugs of which 21 match the keyword: pages of 10, 10 and 1
        final List<Map<String, Object>> drugs = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            Map<String, Object> drug = new LinkedHashMap<>();
            drug.put("id", "d" + i);
            drug.put("drugName", (i < 21 ? "阿莫西林" : "布洛芬") + i);
            drugs.add(drug);
        }
        // The handler keeps the drugs whose name contains the request's keyword and pages the
        // matches, with page defaulting to 1 and pageSize to 10.
        StubServer.start(0, server -> server.register("smarthos.recipe.drug.list.page", true, call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> drug : drugs) {
                if (((String) drug.get("drugName")).contains(call.text("keyword"))) {
                    found.add(drug);
                }
            }
            return Reply.page("", found, call.number("page", 1), call.number("pageSize", 10));
        }));
        // The token is one the store itself issued, for its first account.
        HttpConfig.setToken(StubServer.store().issueToken(StubServer.store().accounts.get(0)));
        Backs backs = new Backs();
        DrugsTask task = new DrugsTask(backs);
        task.setWesternRecipeKeyword("阿莫西林");

        task.execute();
        Object[] first = backs.next();
        assertEquals(89843, first[0]);
        assertEquals(10, ((List<?>) first[1]).size());
        assertTrue(task.isFirstPage());
        assertTrue(task.hasNextPage());

        task.execute();
        // The second page starts at the eleventh match, the drug made at i = 10.
        assertEquals("阿莫西林10", ((List<DrugsRes>) backs.next()[1]).get(0).drugName);
        assertFalse(task.isFirstPage());
        assertTrue(task.hasNextPage());

        task.execute();
        // 21 matches at 10 per page leave 1 on page three, so there is no next page.
        assertEquals(1, ((List<?>) backs.next()[1]).size());
        assertFalse(task.hasNextPage());

        task.resetPage();
        task.execute();
        backs.next();
        assertTrue(task.isFirstPage());
    }
}
