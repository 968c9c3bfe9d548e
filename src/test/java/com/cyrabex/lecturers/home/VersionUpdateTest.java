package com.cyrabex.lecturers.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.home.activity.MainActivity;
import com.cyrabex.lecturers.model.protocol.bean.version.VersionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static com.cyrabex.lecturers.home.HomeScreens.click;
import static com.cyrabex.lecturers.home.HomeScreens.login;
import static com.cyrabex.lecturers.home.HomeScreens.waitFor;
import static com.cyrabex.lecturers.home.HomeScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private static final String PACKAGE = "com.cyrabex.lecturers";
    private final File apk = new File(Environment.getExternalStorageDirectory(), "new_version.apk");

    @Before
    public void storageGrantedAndAppSigned() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(PACKAGE).signatures = new Signature[]{new Signature("0a0b0c")};
        apk.delete();
    }

    /** What the package parser reads from the downloaded file: this app, signed with the given key. */
    private void downloadedApkIsSignedWith(String key) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = PACKAGE;
        archive.signatures = new Signature[]{new Signature(key)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
    }

    private static Dialog waitForOffer() {
        final Dialog[] offer = new Dialog[1];
        waitFor("update offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                offer[0] = shownOffer();
                return offer[0] != null;
            }
        });
        return offer[0];
    }

    private static Dialog shownOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.issue) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        login("13800000001", "wang123456");
        downloadedApkIsSignedWith("0a0b0c");
        MainActivity home = HomeTest.home();
        click(waitForOffer().findViewById(R.id.issue));
        final Intent[] install = new Intent[1];
        waitFor("install intent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            }
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getPath(), install[0].getData().getPath());
        assertTrue(apk.length() > 0);
        assertNotNull(home);
    }

    @Test
    public void aPackageSignedByAnotherKeyIsDeletedNotInstalled() {
        login("13800000001", "wang123456");
        downloadedApkIsSignedWith("0d0e0f");
        HomeTest.home();
        click(waitForOffer().findViewById(R.id.issue));
        waitForToast("下载失败，请重新下载");
        assertFalse(apk.exists());
    }

    @Test
    public void anOfferStaysQuietForTheRuleWindow() {
        login("13800000001", "wang123456");
        HomeTest.home();
        click(waitForOffer().findViewById(R.id.cancel));
        HomeTest.waitForTopics(HomeTest.home(), Math.min(10, HomeTest.serverTopics("lecturer/topic/live/list").size()));
        assertNull(shownOffer());
    }

    @Test
    public void onlyAVersionCodeAbove125WithAPackageIsNewer() {
        String newer = "{\"hasNewVersion\":\"Y\",\"versionCode\":\"126\",\"versionName\":\"1.2.6\",\"packagePath\":\"http://127.0.0.1/a.apk\"}";
        assertTrue(GsonHelper.getGson().fromJson(newer, VersionBean.class).check());
        assertFalse(GsonHelper.getGson().fromJson(newer.replace("126", "125"), VersionBean.class).check());
        assertFalse(GsonHelper.getGson().fromJson(newer.replace("\"Y\"", "\"N\""), VersionBean.class).check());
    }
}
