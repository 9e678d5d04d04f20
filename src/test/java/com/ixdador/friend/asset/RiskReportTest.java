package com.ixdador.friend.asset;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.find.asset.ReportRiskActivity;
import com.ixdador.friend.ui.find.asset.ReportRiskSuccessActivity;
import com.ixdador.friend.ui.find.asset.main.AssetMainActivity;
import com.ixdador.friend.ui.find.asset.main.AssetSecurityAty;
import com.ixdador.friend.ui.find.asset.main.SecurityDangerAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageItem;

import static com.ixdador.backend.Store.str;
import static com.ixdador.friend.TestApp.next;
import static com.ixdador.friend.TestApp.started;
import static com.ixdador.friend.TestApp.waitFor;
import static com.ixdador.friend.TestApp.shownToast;
import static com.ixdador.friend.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: reporting a risk from the asset and safety screen. No screen of the app opens AssetSecurityAty, so it is
 * started directly. The screen asks for a description, then a picture; the picture comes from the album, goes to
 * the photo store, and the report lists on the risk tab. The risk types come from a POST without fields, which
 * needs the mend of httpok/AddPostParamRequestBody.contentLength (see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class RiskReportTest {

    @Test
    public void reportRiskWithPhotoIsStoredAndListed() throws Exception {
        login("head");
        AssetSecurityAty security = Robolectric.buildActivity(AssetSecurityAty.class).setup().get();
        click(security.findViewById(R.id.f_find_timeline));
        AssetMainActivity assets = next(security);
        click(assets.findViewById(R.id.report_risk_tab));
        ReportRiskActivity report = next(assets);
        waitShows(root(report), "消防隐患");
        click(report.findViewById(R.id.commit));
        shownToast("请输入隐患描述");
        ((TextView) report.findViewById(R.id.des)).setText("楼道灭火器过期");
        click(report.findViewById(R.id.commit));
        shownToast("请上传隐患图片");

        // the picture from the album, as the album screen hands it back
        clickItem((GridView) report.findViewById(R.id.gv_image_list), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = started(report);
        File photo = new File(WCApplication.getImageFilePath(report), "risk_photo.jpg");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ImageItem item = new ImageItem();
        item.imagePath = photo.getPath();
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.add(item);
        shadowOf(report).receiveResult(album, Activity.RESULT_OK, new Intent());
        waitFor(() -> report.gridview.getAdapter().getCount() > 0);
        clickItem(report.gridview, 0);
        click(report.findViewById(R.id.commit));
        assertEquals(ReportRiskSuccessActivity.class.getName(), started(report).getComponent().getClassName());

        // stored with the uploaded picture, which the photo store serves
        JsonObject stored = TestApp.server().store.find("risks", "desc", "楼道灭火器过期");
        String url = str(stored.getAsJsonArray("attachments").get(0).getAsJsonObject(), "url");
        assertEquals(40, ImageIO.read(new URL(url)).getWidth());
        click(assets.findViewById(R.id.safety_risk_investigation_table));
        waitFor(() -> assets.findViewById(R.id.rv_content) != null);
        row((RecyclerView) assets.findViewById(R.id.rv_content), "楼道灭火器过期");
    }

    @Test
    public void securityDangerListsRisks() {
        login("head");
        JsonObject risk = new JsonObject();
        risk.addProperty("typeName", "消防隐患");
        risk.addProperty("userName", "赵校长");
        risk.addProperty("desc", "消防通道堆放杂物");
        risk.addProperty("status", 0);
        TestApp.server().store.insert("risks", risk);
        AssetSecurityAty security = Robolectric.buildActivity(AssetSecurityAty.class).setup().get();
        click(security.findViewById(R.id.f_find_scan));
        SecurityDangerAty danger = next(security);
        row((RecyclerView) danger.findViewById(R.id.rv_content), "消防隐患", "消防通道堆放杂物");
    }
}
