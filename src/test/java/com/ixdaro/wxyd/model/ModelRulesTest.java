/*
 * Builds server-shaped item lists with Gson and stores them through NewsItem.bulkInsert or
 * PushNews.bulkInsert. It then reads single columns back through the ContentResolver, with the
 * same selection and order the lists use. The checks cover which rows a refresh replaces, what a
 * plain insert appends, whether the read flag survives a refresh, and whether push items stay
 * unique. A separate check makes ResponseBase.fromJson throw on bodies that are not JSON answers.
 */
package com.ixdaro.wxyd.model;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules the news list, push inbox and tip upload rest on: what bulk inserts leave in the
 * cache, read back through the content provider as the loaders read it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /** Server items as Gson builds them; each pair is id, listorder. */
    private static <T> ArrayList<T> parse(Class<T> type, long... idAndOrder) {
        // The pairs 1, 10, 2, 20 become [{"id":1,"listorder":10},{"id":2,"listorder":20}]. An odd
        // count of values makes idAndOrder[i + 1] throw ArrayIndexOutOfBoundsException.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < idAndOrder.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(idAndOrder[i])
                    .append(",\"listorder\":").append(idAndOrder[i + 1]).append("}");
        }
        // The parameterized TypeToken makes Gson build instances of type instead of generic maps.
        return new Gson().fromJson(json.append("]").toString(),
                TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** One column of the rows a loader gets, in its order. */
    private static List<Long> query(Class<? extends Model> type, String column, String selection, String[] args, String order) {
        // Goes through the model's provider URI rather than a Select, so the rows are exactly
        // those a loader's cursor would get.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(ContentProvider.createUri(type, null), null, selection, args, order);
        List<Long> ids = new ArrayList<>();
        // Collects only the named column. A column missing from the cursor throws
        // IllegalArgumentException.
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return ids;
    }

    /**
     * Returns the ids of one category and news type, with the highest list_order first.
     */
    private static List<Long> newsIds(int category, String type) {
        return query(NewsItem.class, "news_id", "category_id = ? AND news_type = ?",
                new String[]{"" + category, type}, "list_order DESC");
    }

    private static NewsItem stored(long newsId) {
        return new Select().from(NewsItem.class).where("news_id = ?", newsId).executeSingle();
    }

    @Test
    public void refreshReplacesItsCategoryAndTypeAndLoadMoreAppends() {
        // The setup holds normal items 1 and 2 and headline 9 in category 7, and item 3 in
        // category 8. Item 2 is then marked read.
        NewsItem.bulkInsert(parse(NewsItem.class, 1, 10, 2, 20), 7);
        NewsItem.bulkInsert(parse(NewsItem.class, 9, 90), 7, "headline", true);
        NewsItem.bulkInsert(parse(NewsItem.class, 3, 30), 8);
        NewsItem read = stored(2);
        read.setRead(true);
        read.save();

        // This refresh of category 7 normal items must drop item 1 and list 4 (order 40) before 2
        // (order 20). It must leave the headline and category 8 rows alone and keep item 2's read
        // flag; new item 4 starts unread.
        NewsItem.bulkInsert(parse(NewsItem.class, 2, 20, 4, 40), 7, true);
        assertEquals(Arrays.asList(4L, 2L), newsIds(7, "normal"));
        assertEquals(Arrays.asList(9L), newsIds(7, "headline"));
        assertEquals(Arrays.asList(3L), newsIds(8, "normal"));
        assertTrue(stored(2).isRead());
        assertFalse(stored(4).isRead());

        // Without the refresh flag the rows are added to the existing ones. Orders 6 and 5 sort
        // after 40 and 20, so they end up after 4 and 2.
        NewsItem.bulkInsert(parse(NewsItem.class, 5, 5, 6, 6), 7);
        assertEquals(Arrays.asList(4L, 2L, 6L, 5L), newsIds(7, "normal"));
    }

    @Test
    public void pushNewsAreKeptOnceAndListedNewestFirst() {
        // Every listorder is 0, yet the max is id 5, so PushNews compares by news id.
        ArrayList<PushNews> pushed = parse(PushNews.class, 3, 0, 5, 0, 4, 0);
        assertEquals(5L, Collections.max(pushed).getNewsId());
        PushNews.bulkInsert(pushed);
        // Inserting id 5 again must not add a second row; three rows remain.
        PushNews.bulkInsert(parse(PushNews.class, 5, 0));
        assertEquals(Arrays.asList(5L, 4L, 3L), query(PushNews.class, "newsId", null, null, "newsId DESC"));
    }

    @Test
    public void responseBaseRejectsWhatIsNotAnAnswer() {
        ResponseBase ok = ResponseBase.fromJson("{\"status\":1,\"msg\":\"done\"}");
        assertEquals(1, ok.getStatus());
        assertEquals("done", ok.getMsg());
        // Each of these bodies must throw JsonSyntaxException; reaching fail means one was
        // accepted.
        for (String bad : new String[]{"<html>502 Bad Gateway</html>", "{\"status\":", ""}) {
            try {
                ResponseBase.fromJson(bad);
                fail(bad);
            } catch (JsonSyntaxException expected) {
                // DiscloseNewsFragment shows "response data invalid"
            }
        }
    }
}
