/*
 * Robolectric tests cover the app's picture gallery. They open a shared picture large and save it
 * to storage, page the shared list fifteen at a time, and upload two pictures picked from device
 * storage. open starts the gallery from the home grid's eighth item, and the tests read each tab
 * through the activity's mFragments list and the fragments' list fields. mountStorage prepares
 * external storage before a save, and scrollToEnd calls the grid's scroll listener directly
 * because nothing scrolls on its own.
 */
package com.dorlalia.szpx.student.home.pxfc2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorlalia.szpx.AppTest;
import com.dorlalia.szpx.MainActivity;
import com.dorlalia.szpx.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTest {

    private PeiXunFengCaiListActivity2 open(String loginid) throws Exception {
        MainActivity main = enter(loginid);
        final GridView home = (GridView) main.findViewById(R.id.classmate_list1);
        waitFor(() -> home.getAdapter() != null);
        home.performItemClick(null, 7, 7); // 培训风采
        return next(main, PeiXunFengCaiListActivity2.class);
    }

    /** Scrolls the grid to its end, where AutoLoadListener asks for the next page. */
    private static void scrollToEnd(GridView grid, AbsListView.OnScrollListener listener) {
        // setSelection does not call the scroll listener by itself here, so after the looper lays
        // out the new position, the idle state is sent to the listener directly.
        grid.setSelection(grid.getCount() - 1);
        shadowOf(getMainLooper()).idle();
        listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Mounts the device's storage for saving. FileProvider keeps its roots in a static cache, which
     * would still name an earlier test's storage folder: it is emptied first.
     */
    public static void mountStorage() throws Exception {
        // sCache is private to FileProvider, so it is reached by reflection and cleared in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore's insertImage decodes the saved file
    public void sharedPictureOpensBigAndIsSaved() throws Exception {
        PeiXunFengCaiListActivity2 a = open("stu01");
        // Fragment 0 is the shared tab, and its first page holds 15 pictures.
        final TeaPicFragment2 shared = (TeaPicFragment2) a.mFragments.get(0);
        waitFor(() -> shared.list.size() == 15);
        assertEquals("我的课堂", shared.list.get(0).getPhotoIntroduce());
        GridView grid = (GridView) shared.getView().findViewById(R.id.gridview);
        grid.performItemClick(null, 1, 1);

        final StuPXFCBigImageActivity2 big = next(a, StuPXFCBigImageActivity2.class);
        // Item 1 opens the viewer at the second of the 15 pictures.
        assertEquals("共享图片：(2/15)", text(big, R.id.title_message_detail));
        ImageViewFragment2 page = (ImageViewFragment2) big.arrayList.get(1);
        // Storage is mounted before the download click, because the save runs in response to that
        // click.
        mountStorage();
        page.getView().findViewById(R.id.download_tv).performClick();
        final File saved = new File(Environment.getExternalStorageDirectory(), "com.dorlalia.szpx/PF015.jpg");
        waitFor(saved::exists);
        assertTrue(toast().startsWith("图片已保存到"));
    }

    @Test
    public void sharedPicturesComeFifteenAPage() throws Exception {
        PeiXunFengCaiListActivity2 a = open("stu01");
        final TeaPicFragment2 shared = (TeaPicFragment2) a.mFragments.get(0);
        waitFor(() -> shared.list.size() == 15);
        GridView grid = (GridView) shared.getView().findViewById(R.id.gridview);
        // The first scroll to the end loads one more picture, making 16.
        scrollToEnd(grid, shared.autoLoadListener);
        waitFor(() -> shared.list.size() == 16);
        assertEquals("开班仪式", shared.list.get(15).getPhotoIntroduce());

        scrollToEnd(grid, shared.autoLoadListener);
        // A second scroll finds no more pictures, and the list stays at 16.
        waitFor(() -> "下页已经没有数据了哦".equals(toast()));
        assertEquals(16, shared.list.size());
    }

    @Test
    public void uploadedPicturesShowUnderMyPictures() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Two 4x4 PNGs in the public pictures folder, together with read permission, give the
        // image selector two files to list.
        for (String name : new String[]{"p1.png", "p2.png"}) {
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, name));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PeiXunFengCaiListActivity2 list = open("stu01");
        final StuPicFragment2 mine = (StuPicFragment2) list.mFragments.get(1);
        // The upload starts only after my pictures' first load has shown its no-more-data toast.
        waitFor(() -> "下页没有数据了哦".equals(toast()));

        click(list, R.id.right);
        final PeiXunFengCaiActivity2 up = next(list, PeiXunFengCaiActivity2.class);
        click(up, R.id.tijiao_ok);
        // Submitting without a caption is refused with a toast.
        assertEquals("您没有图片说明内容哦", toast());

        ((GridView) up.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.photo).performClick();
        // The pick intent is peeked, not taken, so next can still find the selector, and the same
        // intent is later matched in receiveResult.
        Intent pick = shadowOf(up).peekNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = next(up, MultiImageSelectorActivity.class);
        // The selector's views are reached by position: the content root's first child is the file
        // list and its second is the confirm control.
        LinearLayout root = (LinearLayout) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);
        root.getChildAt(1).performClick(); // 确定
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // After two files are picked, pathList holds three entries.
        assertEquals(3, up.pathList.size());

        ((EditText) up.findViewById(R.id.edittext)).setText("小组合影");
        click(up, R.id.tijiao_ok);
        // The upload finishes the activity, and my pictures then holds both uploads, with the
        // captioned one first and its visible value at 0.
        waitFor(() -> mine.list.size() == 2);
        assertTrue(up.isFinishing());
        assertEquals("小组合影", mine.list.get(0).getPhotoIntroduce());
        assertEquals("0", mine.list.get(0).getVisible());
    }
}
