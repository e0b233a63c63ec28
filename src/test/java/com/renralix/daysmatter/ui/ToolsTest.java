/*
 * Robolectric tests for the tool screens: the sign grid with its five-page reading, the solar-term
 * list with its expandable detail, and the history-today list. Each test starts the test server
 * from AppTest and builds an activity. It follows a click by taking the intent that activity
 * started and building the next activity from it. Content that loads later is awaited by handing
 * waitUntil a condition on the screen. The private helpers read row and fragment text, and
 * fragmentText gives an empty string rather than throwing while a view is still absent.
 */
package com.renralix.daysmatter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renralix.daysmatter.AppTest;
import com.renralix.daysmatter.R;
import com.renralix.daysmatter.activity.HistoryTodayActivity;
import com.renralix.daysmatter.activity.JieQiActivity;
import com.renralix.daysmatter.activity.JieQiInfoActivity;
import com.renralix.daysmatter.activity.XingZuoActivity;
import com.renralix.daysmatter.activity.XingZuoInfoActivity;
import com.renralix.daysmatter.ui.activity.MainActivity;
import com.renralix.daysmatter.widget.ExpandableTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class ToolsTest extends AppTest {

    /**
     * The cast is unchecked, so id must name a TextView inside root; an id that is not found makes
     * findViewById return null and this throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates its child views only during layout, so it must be measured and laid out
     * at the fixed 1080x1920 size before getChildAt returns anything; index counts only the rows
     * that fit in that height, and one beyond them gives null.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    /**
     * Returns root so calls can chain; the condition given to waitUntil is true from the start, so
     * the wait ends at its first check.
     */
    private static View tap(View root, int id) {
        root.findViewById(id).performClick();
        waitUntil(() -> true);
        return root;
    }

    @Test
    public void theSignGridOpensASignsFivePagesFilledFromTheServer() {
        startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 3 is the tab holding the sign-grid entry, and its view exists only once the
        // fragment has been created, so the click waits for it.
        waitUntil(() -> main.fragments.get(3).getView() != null);
        main.fragments.get(3).getView().findViewById(R.id.xzys_layout).performClick();
        XingZuoActivity grid = Robolectric.buildActivity(XingZuoActivity.class, nextStarted(main)).setup().get();
        RecyclerView signs = grid.findViewById(R.id.recycler_view);
        assertEquals(12, signs.getAdapter().getItemCount());
        // Row 2 is the third of the 12 signs; its name is checked here so that the extra on the
        // started intent can be matched against it.
        assertEquals("双子座", text(row(signs, 2), R.id.name_tv));
        row(signs, 2).performClick();
        Intent open = nextStarted(grid);
        assertEquals("双子座", open.getStringExtra("name"));

        XingZuoInfoActivity info = Robolectric.buildActivity(XingZuoInfoActivity.class, open).setup().get();
        View screen = info.getWindow().getDecorView();
        assertEquals("双子座", text(screen, R.id.title_tv));
        ViewPager pager = info.findViewById(R.id.view_pager);
        JsonObject today = reading("双子座", "today");
        // The pages fill in later, and fragmentText gives an empty string until page 0 has a view,
        // so this waits for the today colour to match the JSON instead of failing early.
        waitUntil(() -> fragmentText(info, 0, R.id.color_tv).equals(today.get("color").getAsString()));
        Fragment first = info.getSupportFragmentManager().getFragments().get(0);
        // The JSON holds health as a string, so it is parsed before comparing it with the progress
        // bar's int value.
        assertEquals(Integer.parseInt(today.get("health").getAsString()), ((ProgressBar) first.getView().findViewById(R.id.progress_bar_1)).getProgress());
        // Fragment 2 is taken as the week page and fragment 4 as the year page, by the order in
        // which the fragment manager lists them.
        waitUntil(() -> fragmentText(info, 2, R.id.fen_xi_tv_1).equals(reading("双子座", "week").get("health").getAsString()));
        waitUntil(() -> fragmentText(info, 4, R.id.fen_xi_tv_0).equals("双子座的年度关键词是成长。"));
        assertEquals(reading("双子座", "year").getAsJsonArray("career").get(0).getAsString(), fragmentText(info, 4, R.id.fen_xi_tv_4));

        // Tapping the month tab must move the pager to page 3 and highlight that tab, while the
        // today tab turns back to white.
        tap(screen, R.id.month_tv);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(info.getResources().getColor(R.color.color_100f49), ((TextView) screen.findViewById(R.id.month_tv)).getCurrentTextColor());
        assertEquals(info.getResources().getColor(R.color.color_ffffff), ((TextView) screen.findViewById(R.id.today_tv)).getCurrentTextColor());
    }

    /**
     * Expected values come from this JSON file, at a path relative to the working directory, keyed
     * by sign and then by reading type; an IOException is rethrown unchecked so the test fails
     * without a throws clause.
     */
    private JsonObject reading(String sign, String type) {
        try {
            JsonObject all = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/data/xingzuo.json")), "UTF-8")).getAsJsonObject();
            return all.getAsJsonObject(sign).getAsJsonObject(type);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns an empty string when the page's fragment has not been added yet or has no view, so
     * the call can sit inside a waitUntil condition without throwing.
     */
    private static String fragmentText(XingZuoInfoActivity info, int page, int id) {
        java.util.List<Fragment> fragments = info.getSupportFragmentManager().getFragments();
        if (fragments.size() <= page || fragments.get(page).getView() == null) {
            return "";
        }
        return text(fragments.get(page).getView(), id);
    }

    @Test
    public void anUnknownSignShowsTheErrorToast() {
        startServer();
        // A sign with no entry in the data must end in the error toast.
        Robolectric.buildActivity(XingZuoInfoActivity.class, new Intent().putExtra("name", "蛇夫座")).setup();
        waitForToast("数据错误，请稍后再试");
    }

    @Test
    public void theSolarTermsOfThisYearOpenADetailThatExpandsAndCollapses() {
        startServer();
        JieQiActivity list = Robolectric.buildActivity(JieQiActivity.class).setup().get();
        RecyclerView terms = list.findViewById(R.id.recycler_view);
        // The list loads later; a count of 24 means the whole year of solar terms has arrived.
        waitUntil(() -> terms.getAdapter().getItemCount() == 24);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("小寒", text(row(terms, 0), R.id.name_tv));
        // The year is read at run time, so the check holds whenever the test runs: the first term
        // must fall on an early January date, such as year-01-05.
        assertTrue(text(row(terms, 0), R.id.date_tv).startsWith(year + "-01-0"));
        // The first request sent to the jieqi endpoint must carry the current year in its year
        // field.
        assertEquals(year, server.received.get("/renren-api/api/tool/jieqi").get(0).get("year").getAsInt());

        row(terms, 2).findViewById(R.id.item_layout).performClick();
        Intent open = nextStarted(list);
        JieQiInfoActivity detail = Robolectric.buildActivity(JieQiInfoActivity.class, open).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("立春", text(screen, R.id.name_tv));
        // The collapse-all control stays hidden until a section is expanded.
        assertEquals(View.GONE, screen.findViewById(R.id.all_shou_qi_tv).getVisibility());
        ExpandableTextView des = detail.findViewById(R.id.jian_jie_tv);
        String full = des.getText().toString();
        assertTrue(full.endsWith("农家也开始为一年的耕作做准备。"));

        // Expanding keeps the full text and reveals collapse-all; once the second section is
        // expanded too, collapse-all shuts both and brings the expand control back.
        tap(screen, R.id.jian_jie_zhan_kai_tv);
        assertTrue(des.isExpanded());
        assertEquals(full, des.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.all_shou_qi_tv).getVisibility());
        tap(screen, R.id.xi_su_zhan_kai_tv);
        tap(screen, R.id.all_shou_qi_tv);
        assertTrue(!des.isExpanded() && !((ExpandableTextView) detail.findViewById(R.id.xi_su_tv)).isExpanded());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jian_jie_zhan_kai_tv).getVisibility());
    }

    @Test
    public void historyTodayListsTheDatesEventsOrToastsWhenTheServerIsDown() {
        startServer();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and there is no zero padding, so 5 March
        // gives 3/5; the one event is registered under this key, and the request must carry it.
        String date = (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH);
        JsonArray events = new JsonArray();
        JsonObject event = new JsonObject();
        event.addProperty("date", "1903年12月17日");
        event.addProperty("title", "首次动力飞行");
        events.add(event);
        server.history.add(date, events);
        HistoryTodayActivity history = Robolectric.buildActivity(HistoryTodayActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("首次动力飞行", text(row(list, 0), R.id.title_tv));
        assertEquals(date, server.received.get("/renren-api/api/tool/history").get(0).get("date").getAsString());

        // The second launch runs with the server down and must show the network error toast
        // instead of a list.
        serverDown();
        Robolectric.buildActivity(HistoryTodayActivity.class).setup();
        waitForToast("网络请求错误");
    }
}
