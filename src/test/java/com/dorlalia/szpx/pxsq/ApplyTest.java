/*
 * Robolectric tests of the training application that a visitor reaches from the login screen
 * without signing in. fill drives PxsqActivity field by field, waiting until each field's tag is
 * "1" before touching it. choose and index tap entries in whichever picker dialog is showing.
 * Submissions are checked in the server's signUps table and by reopening the form, which then
 * shows the pending application. The last test calls the paged grid's scroll listener directly to
 * check that it appends a page at the end.
 */
package com.dorlalia.szpx.pxsq;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.LoginActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.teacher.home.pxfc.PageGridViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTest extends AppTest {

    @Test
    public void visitorAppliesForATraining() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.pxsq_tv);
        final PxsqActivity a = next(login, PxsqActivity.class);
        fill(a, "13812345678", "320102199001011234", "第二");
        click(a, R.id.pxsq_sub);
        // Waiting on the dialog's type separates the success dialog from the picker dialogs opened
        // earlier.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("审核通过后，初始密码为“123456”", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The stored row holds codes for the term, work unit and nationality, while the form
        // showed their labels.
        JsonObject sent = server.table("signUps").get(0).getAsJsonObject();
        assertEquals("TR2025B", sent.get("term_id").getAsString());
        assertEquals("3202", sent.get("xydw").getAsString());
        assertEquals("03", sent.get("nationality").getAsString());

        // Opening the form again loads the existing application, so its status row becomes visible
        // and each field shows the submitted value.
        final PxsqActivity again = start(PxsqActivity.class, new Intent());
        waitFor(() -> "待审核".equals(text(again, R.id.pxsq_shzt)));
        assertEquals("13812345678", text(again, R.id.pxsq_sjhm));
        assertEquals("2025年新任班主任能力提升班", text(again, R.id.pxsq_cjpxb));
        assertEquals("回族", text(again, R.id.pxsq_mz));
        assertEquals("南京市第二中学", text(again, R.id.pxsq_gzdw));
        // Picking "是" for accommodation is shown as "住宿" when the application is reloaded.
        assertEquals("住宿", text(again, R.id.pxsq_sfzs));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pxsq_shzt_ll).getVisibility());
    }

    @Test
    public void applicationWithoutAWorkUnitComesBack() throws Exception {
        final PxsqActivity a = start(PxsqActivity.class, new Intent());
        // A null unit skips the unit picker; the server then stores an empty xydw, and the
        // reloaded form shows an empty unit.
        fill(a, "13812345678", "320102199001011234", null);
        click(a, R.id.pxsq_sub);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("", server.table("signUps").get(0).getAsJsonObject().get("xydw").getAsString());

        final PxsqActivity again = start(PxsqActivity.class, new Intent());
        waitFor(() -> "待审核".equals(text(again, R.id.pxsq_shzt)));
        assertEquals("赵敏", text(again, R.id.pxsq_zsxm));
        assertEquals("2025年新任班主任能力提升班", text(again, R.id.pxsq_cjpxb));
        assertEquals("", text(again, R.id.pxsq_gzdw));
    }

    @Test
    public void formAsksForEachFieldAndAValidIdCard() throws Exception {
        final PxsqActivity a = start(PxsqActivity.class, new Intent());
        // Submitting an empty form stops at the first check, the phone number.
        click(a, R.id.pxsq_sub);
        assertEquals("手机号不能为空", toast());
        ((EditText) a.findViewById(R.id.pxsq_sjhm)).setText("13900001111");
        // Typing a phone makes the class picker ready; its tag becomes "1".
        waitFor(() -> "1".equals(a.findViewById(R.id.pxsq_cjpxb).getTag()));
        click(a, R.id.pxsq_sub);
        assertEquals("培训班不能为空", toast());
        // The card number here has 14 digits. It fails the format check only after every other
        // field has passed, and nothing is stored.
        fill(a, "13900001111", "32010219900101", "第二");
        click(a, R.id.pxsq_sub);
        assertEquals("身份证号码填写不正确", toast());
        assertEquals(0, server.table("signUps").size());
    }

    @Test
    public void oneApplicationPerIdCardAndTraining() throws Exception {
        // A preloaded row with the same card and term makes the new submission a duplicate; the
        // table keeps its single row.
        server.table("signUps").add(new JsonParser().parse("{\"phone\":\"13700000000\",\"term_id\":\"TR2025B\",\"stu_name\":\"赵敏\","
                + "\"stu_sex\":\"女\",\"stu_card\":\"320102199001011234\",\"xydw\":\"3201\",\"accommodation\":\"0\",\"nationality\":\"01\",\"verify_flag\":\"1\"}"));
        final PxsqActivity a = start(PxsqActivity.class, new Intent());
        fill(a, "13812345678", "320102199001011234", "第二");
        click(a, R.id.pxsq_sub);
        waitFor(() -> "该身份证号已报名此培训班，请勿重复申请".equals(toast()));
        assertEquals(1, server.table("signUps").size());
    }

    @Test
    public void forgotPasswordGridLoadsMoreAtItsEnd() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.wangjimima);
        PageGridViewActivity page = next(login, PageGridViewActivity.class);
        GridView grid = (GridView) page.findViewById(R.id.pagegridview);
        // The listener is read by reflection from AbsListView's private mOnScrollListener field,
        // so the test can call it without a real fling.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid, "mOnScrollListener");
        assertEquals(34, grid.getCount());
        // Layout is needed before visible positions exist. At the top the idle callback loads
        // nothing, and the count stays 34.
        layout(grid);
        listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(34, grid.getCount());

        // Selecting index 33, the last item, brings the end into view. The idle callback then
        // appends another 34 items, and since items are their index strings, item 67 is "67".
        grid.setSelection(33);
        layout(grid);
        listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(68, grid.getCount());
        assertEquals("67", grid.getAdapter().getItem(67));
    }

    /** Fills the form as a visitor does: phone first (it unlocks the rest), then each picker; no work unit when unit is null. */
    private void fill(final PxsqActivity a, String phone, String card, String unit) throws Exception {
        // The phone field must be ready before typing, and the class picker only becomes ready
        // after the phone is entered.
        waitFor(() -> "1".equals(a.findViewById(R.id.pxsq_sjhm).getTag()));
        ((EditText) a.findViewById(R.id.pxsq_sjhm)).setText(phone);
        waitFor(() -> "1".equals(a.findViewById(R.id.pxsq_cjpxb).getTag()));
        click(a, R.id.pxsq_cjpxb);
        choose("2025年新任班主任能力提升班");
        ((EditText) a.findViewById(R.id.pxsq_zsxm)).setText("赵敏");
        ((EditText) a.findViewById(R.id.pxsq_sfzhm)).setText(card);
        click(a, R.id.pxsq_xb);
        choose("女");
        click(a, R.id.pxsq_mz);
        choose("回族");
        if (unit != null) pickUnit(a, unit);
        click(a, R.id.pxsq_sfzs);
        choose("是");
    }

    /**
     * Types the unit into the search box and taps the single matching row. Robolectric does not
     * route the picker's result back, so receiveResult hands its result code and intent to the
     * form.
     */
    private void pickUnit(final PxsqActivity a, String unit) throws Exception {
        click(a, R.id.pxsq_gzdw);
        PxsqXsActivity units = next(a, PxsqXsActivity.class);
        ((EditText) units.findViewById(R.id.pxsq_xz_et)).setText(unit);
        ListView list = (ListView) units.findViewById(R.id.pxsq_xz_lv);
        // A ListView creates child views only during layout, so getChildAt needs this call first.
        layout(list);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.adapter_pxsq_tv).performClick();
        shadowOf(a).receiveResult(new Intent(a, PxsqXsActivity.class), shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
        assertEquals("南京市第二中学", text(a, R.id.pxsq_gzdw));
    }

    /** Taps the item with this label in the open AlertView. */
    private static void choose(final String label) throws Exception {
        // Waits until the label appears in the showing dialog's grid, then item-clicks at that
        // index.
        waitFor(() -> index(label) >= 0);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_grid);
        grid.performItemClick(null, index(label), 0);
    }

    private static int index(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // With no dialog, or one already dismissed, grid is null, so the loop never runs and -1
        // comes back.
        GridView grid = d == null || !d.isShowing() ? null : (GridView) d.findViewById(R.id.alert_grid);
        for (int i = 0; grid != null && i < grid.getCount(); i++) {
            if (label.equals(grid.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    private static void layout(View v) {
        // Gives the view a fixed exact size of 720 by 1000, so measure and layout do not depend on
        // a window.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1000);
    }
}
