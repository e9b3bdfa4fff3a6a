/*
 * Exercises the teacher's training-gallery screen, which has a shared tab and a students' tab held
 * in mFragments. It covers the public/private toggle applied to ticked pictures, uploading through
 * PeiXunFengCaiActivity, and saving from the full-size viewer. open() logs in as tea01 and taps
 * home cell 6, and tick() marks one picture in a fragment's grid. The server's trainStyles and
 * sessions tables are read or changed to check what a toggle sent. One test then logs in as stu01
 * to see a published picture from the student side.
 */
package com.dorlalia.szpx.teacher.home.pxfc2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.student.bean.StuTeaPxfcBean;
import com.dorlalia.szpx.teacher.home.pxfc.PeiXunFengCaiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTest {

    private static GridView home(MainActivity main) throws Exception {
        final GridView home = (GridView) main.findViewById(R.id.classmate_list1);
        waitFor(() -> home.getAdapter() != null);
        return home;
    }

    private PeiXunFengCaiListActivity2 open() throws Exception {
        MainActivity main = enter("tea01");
        home(main).performItemClick(null, 6, 6); // 培训风采
        return next(main, PeiXunFengCaiListActivity2.class);
    }

    /** Ticks the picture in the given cell of a fragment's grid. */
    private static void tick(Fragment f, int cell) throws Exception {
        final GridView grid = (GridView) f.getView().findViewById(R.id.gridview);
        // getChildAt returns null until the grid has laid out more children than the cell index,
        // so this waits for that first.
        waitFor(() -> grid.getChildCount() > cell);
        grid.getChildAt(cell).findViewById(R.id.delete).performClick();
    }

    @Test
    public void madePublicShowsOnStudentsSharedTab() throws Exception {
        PeiXunFengCaiListActivity2 a = open();
        final StuPicFragment2 students = (StuPicFragment2) a.mFragments.get(1);
        waitFor(() -> students.list.size() == 2);
        ((ViewPager) a.findViewById(R.id.vp_khzy_all)).setCurrentItem(1);
        // On the students' tab the toggle offers to make ticked pictures public.
        assertEquals("公 开", text(a, R.id.gongkai2_text));
        assertEquals("学习笔记", students.list.get(0).getPhotoIntroduce());
        tick(students, 0);
        click(a, R.id.gongkai2_text);
        waitFor(() -> "已公开1张图片".equals(toast()));
        final TeaPicFragment2 shared = (TeaPicFragment2) a.mFragments.get(0);
        // The shared tab reloads and its first picture then carries style id PF017.
        waitFor(() -> "PF017".equals(shared.list.get(0).getStyleId()));

        MainActivity main = enter("stu01");
        // Cell 7 of the student home grid opens the student gallery.
        home(main).performItemClick(null, 7, 7);
        final Activity stu = next(main, com.dorlalia.szpx.student.home.pxfc2.PeiXunFengCaiListActivity2.class);
        final GridView grid = (GridView) stu.findViewById(R.id.gridview); // the shared tab is shown first
        waitFor(() -> grid.getCount() == 15);
        // The student side's first shared picture has the caption of the student picture that was
        // just published.
        assertEquals("学习笔记", ((StuTeaPxfcBean.DATABean.ListBean) grid.getAdapter().getItem(0)).getPhotoIntroduce());
    }

    @Test
    public void makingPrivateNeedsATickAndASession() throws Exception {
        PeiXunFengCaiListActivity2 a = open();
        final TeaPicFragment2 shared = (TeaPicFragment2) a.mFragments.get(0);
        waitFor(() -> shared.list.size() == 15);
        click(a, R.id.gongkai2_text);
        assertEquals("您未选中图片公开或者您选的图片已经公开", toast());
        assertEquals("0", a.state2); // nothing was sent, so the toggle stays

        // Ticks the first shared picture and toggles it private. It leaves the shared list, whose
        // first entry becomes PF015, and PF016's row is stored with visible "0".
        tick(shared, 0);
        click(a, R.id.gongkai2_text);
        waitFor(() -> "PF015".equals(shared.list.get(0).getStyleId()));
        assertEquals("0", server.find("trainStyles", "styleId", "PF016").get("visible").getAsString());

        server.table("sessions").remove(0); // the session ends
        tick(shared, 0);
        click(a, R.id.gongkai2_text);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        // Without a session the request is refused, so PF015 keeps visible "1".
        assertEquals("1", server.find("trainStyles", "styleId", "PF015").get("visible").getAsString());
    }

    @Test
    public void uploadedPictureIsShared() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "班级合影.png");
        // A 4×4 RGB image written with ImageIO, so the upload reads a real PNG file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PeiXunFengCaiListActivity2 list = open();
        final TeaPicFragment2 shared = (TeaPicFragment2) list.mFragments.get(0);
        waitFor(() -> shared.list.size() == 15);

        click(list, R.id.right);
        final PeiXunFengCaiActivity up = next(list, PeiXunFengCaiActivity.class);
        ((GridView) up.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The selector is never run; its RESULT_OK reply with the chosen path is sent straight
        // back to the upload form.
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, chosen));
        ((EditText) up.findViewById(R.id.edittext)).setText("结业合影");
        click(up, R.id.tijiao_ok);
        // The upload becomes the shared tab's first picture with visible "1", and the upload
        // screen has finished.
        waitFor(() -> "结业合影".equals(shared.list.get(0).getPhotoIntroduce()));
        assertTrue(up.isFinishing());
        assertEquals("1", shared.list.get(0).getVisible());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore's insertImage decodes the saved file
    public void studentPictureOpensBigAndIsSaved() throws Exception {
        PeiXunFengCaiListActivity2 list = open();
        final StuPicFragment2 students = (StuPicFragment2) list.mFragments.get(1);
        waitFor(() -> students.list.size() == 2);
        ((GridView) students.getView().findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        TeaPXFCBigImageActivity2 big = next(list, TeaPXFCBigImageActivity2.class);
        // Tapping cell 1 opens the viewer at the second of the two student pictures.
        assertEquals("共享图片：(2/2)", text(big, R.id.title_message_detail));
        // Prepares external storage through the student-side test's helper before the download
        // writes to it.
        com.dorlalia.szpx.student.home.pxfc2.GalleryTest.mountStorage();
        ((ImageViewFragment2) big.arrayList.get(1)).getView().findViewById(R.id.download_tv).performClick();
        // The saved file is named by the picture's style id, in the app's package folder under
        // external storage.
        waitFor(new File(Environment.getExternalStorageDirectory(), "com.dorlalia.szpx/PF016.jpg")::exists);
        assertTrue(toast().startsWith("图片已保存到"));
    }
}
