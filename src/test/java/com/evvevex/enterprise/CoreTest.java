package com.evvevex.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.data.WifiUploadSettings;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import java.io.File;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** What the jobs rest on in the app's core: login and file-list parsing, transfer records, texts, per-user settings. */
public class CoreTest extends BoxTestBase {

    /** The box's login reply (is_admin, id, department) becomes the current account; the role is kept per account for the next start. */
    @Test
    public void loginReplyBecomesTheAccountWithItsRole() throws Exception {
        login("admin", "admin123");
        CloudAccountBean admin = AccountManager.getInstance().getAccount();
        assertEquals("admin", admin.getAccount());
        assertEquals(0, admin.getRole());
        int adminId = admin.getUserId();

        login("alice", "alice123");
        CloudAccountBean alice = AccountManager.getInstance().getAccount();
        assertEquals(1, alice.getRole());
        assertEquals("Sales", alice.getDepartmentName());
        assertNotEquals(adminId, alice.getUserId());

        CloudAccountBean restarted = new CloudAccountBean();
        restarted.setAccount("admin");
        assertEquals(0, restarted.getRole());
    }

    /** Names, dir and mime types, the thumbnail rule, and a bad entry ending the list. */
    @Test
    public void fileListParsesEntriesUpToTheFirstBadOne() throws Exception {
        JSONObject reply = new JSONObject("{count:6, contents:["
                + "{path:'/docs', hash:'', bytes:0, is_dir:true, thumb_exists:false},"
                + "{path:'/docs/team', hash:'', bytes:0, is_dir:true, is_shared:true, thumb_exists:false, file_id:7},"
                + "{path:'/docs/a b.jpg', hash:'ab12', bytes:2048, is_dir:false, mime_type:'image/jpeg', thumb_exists:true, thumb_upload:false},"
                + "{path:'/docs/song.mp3', hash:'cd34', bytes:9, is_dir:false, mime_type:'audio/mpeg', thumb_exists:true},"
                + "{path:'/docs/nohash.txt', bytes:1, is_dir:false, mime_type:'text/plain', thumb_exists:false},"
                + "{path:'/docs/after.txt', hash:'ef', bytes:1, is_dir:false, mime_type:'text/plain', thumb_exists:false}]}");
        List<CloudFileBean> files = JsonBeanConverter.parseFileList(false, reply);
        assertEquals(4, files.size());
        String[] names = {"docs", "team", "a b.jpg", "song.mp3"};
        int[] types = {0, 14, 4, 2};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], files.get(i).getFileName());
            assertEquals(types[i], files.get(i).getFileType());
            assertEquals(i == 2, files.get(i).hasThumbnail());
        }
        assertEquals(7, files.get(1).getFileId());
        assertEquals(2048, files.get(2).getTotalSize());
        assertEquals("/docs/a b.jpg", files.get(2).getServerPath());
    }

    /** An upload record stored (once) by the database manager reads back whole, apart from downloads and other users, until cleared. */
    @Test
    public void transferRecordIsStoredAndReadBack() throws Exception {
        CloudAccountBean me = new CloudAccountBean();
        me.setDeviceId(ENTERPRISE);
        me.setUserId(7001);
        AccountManager.getInstance().setAccount(me);
        EcloudDbManager db = EcloudDbManager.getInstance();
        File local = File.createTempFile("upload", ".jpg");
        FileBean up = record("/docs/a b.jpg", local.getPath());
        up.setShareType(2);
        up.setDepartmentId(3);
        up.setShareStaffId(4);
        up.setOwnerId(6);
        assertTrue(db.insertRecords(true, false, Arrays.asList(up)));
        assertTrue(db.insertRecords(true, false, Arrays.asList(up)));
        assertTrue(db.insertRecord(false, false, record("/docs/b.txt", local.getParent() + "/b.txt")) > 0);

        List<FileBean> ups = db.getUnclearedRecords(true, 7001);
        assertEquals(1, ups.size());
        FileBean back = ups.get(0);
        assertEquals("/docs/a b.jpg", back.getServerPath());
        assertEquals(local.getPath(), back.getLocalPath());
        assertEquals("a b.jpg", back.getFileName());
        assertEquals(2048, back.getTotalSize());
        assertEquals(25, back.getProgress());
        assertEquals(2, back.getShareType());
        assertEquals(4, back.getFileType());
        assertEquals(3, back.getDepartmentId());
        assertEquals(4, back.getShareStaffId());
        assertEquals(6, back.getOwnerId());
        assertEquals("/docs/b.txt", db.getUnclearedRecords(false, 7001).get(0).getServerPath());
        assertNull(db.getUnclearedRecords(true, 7002));

        up.setStatus(3);
        up.setCompletedSize(2048);
        db.updateStatus(true, up);
        db.updateCompletedSize(true, up);
        back = db.getUnclearedRecords(true, 7001).get(0);
        assertEquals(3, back.getStatus());
        assertEquals(100, back.getProgress());
        db.markCleared(up);
        assertNull(db.getUnclearedRecords(true, 7001));
    }

    private static FileBean record(String serverPath, String localPath) {
        FileBean f = new FileBean();
        f.setServerPath(serverPath);
        f.setLocalPath(localPath);
        f.setFileName(serverPath.substring(serverPath.lastIndexOf('/') + 1));
        f.setUserId(7001);
        f.setStatus(1);
        f.setFileType(4);
        f.setTotalSize(2048);
        f.setCompletedSize(512);
        return f;
    }

    /** The size text of the transfer lists and the encoding of path query values. */
    @Test
    public void sizeAndUrlText() throws Exception {
        assertEquals("1023Byte", FileSizeFormatter.format(1023));
        assertEquals("1.00KB", FileSizeFormatter.format(1024));
        assertEquals("1.50KB", FileSizeFormatter.format(1536));
        assertEquals("5.00MB", FileSizeFormatter.format(5L << 20));
        assertEquals("3.00GB", FileSizeFormatter.format(3L << 30));
        String path = "/a b/c&d+=é.txt";
        String encoded = UrlEncoder.encode(path);
        assertEquals("%2Fa+b%2Fc%26d%2B%3D%C3%A9.txt", encoded);
        assertEquals(path, URLDecoder.decode(encoded, "UTF-8"));
        assertEquals("", UrlEncoder.encode(null));
    }

    /** Upload folders and the Wi-Fi-only switch are kept per user: another user sees the defaults; any other value type is stored too. */
    @Test
    public void settingsAreKeptPerUser() throws Exception {
        actAs("carol");
        CloudFileBean folder = new CloudFileBean();
        folder.setServerPath("/photos");
        folder.setShareType(2);
        folder.setDepartmentId(3);
        folder.setShareStaffId(4);
        CloudPathConfig.saveUploadPathConfig(4, folder);
        WifiUploadSettings.setUploadWithWifi(true);

        actAs("dave");
        CloudFileBean other = CloudPathConfig.getUploadPathConfig(4);
        assertEquals("/", other.getServerPath());
        assertEquals(4, other.getShareType());
        assertFalse(WifiUploadSettings.isUploadWithWifi());

        actAs("carol");
        CloudFileBean mine = CloudPathConfig.getUploadPathConfig(4);
        assertEquals("/photos", mine.getServerPath());
        assertEquals(2, mine.getShareType());
        assertEquals(3, mine.getDepartmentId());
        assertEquals(4, mine.getShareStaffId());
        assertTrue(WifiUploadSettings.isUploadWithWifi());
        assertEquals("/", CloudPathConfig.getUploadPathConfig(2).getServerPath());
        com.evvevex.a.list.PreferenceStore.getInstance().put("zoom", 1.5d); // a type with no editor method of its own is kept as its text
        assertEquals("1.5", com.evvevex.a.list.PreferenceStore.getInstance().getValue("zoom"));
    }

    private static void actAs(String user) {
        CloudAccountBean b = new CloudAccountBean();
        b.setAccount(user);
        b.setUserName(user);
        AccountManager.getInstance().setAccount(b);
    }
}
