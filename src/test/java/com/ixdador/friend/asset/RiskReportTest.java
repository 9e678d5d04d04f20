package com.ixdador.friend.asset;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.friend.R;
import com.ixdador.friend.TestApp;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.ui.find.asset.ReportRiskActivity;
import com.ixdador.friend.ui.find.asset.ReportRiskSuccessActivity;
import com.ixdador.friend.ui.find.asset.RiskDetailActivity;
import com.ixdador.friend.ui.find.asset.main.AssetMainActivity;
import com.ixdador.friend.ui.find.asset.main.AssetSecurityAty;
import com.ixdador.friend.ui.find.asset.main.SecurityDangerAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import static com.ixdador.backend.Store.str;
import static com.ixdador.friend.TestApp.next;
import static com.ixdador.friend.TestApp.started;
import static com.ixdador.friend.TestApp.waitFor;
import static com.ixdador.friend.TestApp.shownToast;
import static com.ixdador.friend.asset.AssetSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Reporting a risk from the asset and safety screen. No screen of the app opens AssetSecurityAty, so it is
 * started directly. The screen asks for a description, then a picture; the picture comes from the album, goes to
 * the photo store, and the report lists on the risk tab and on 安全隐患排查; the inspector chosen marks it solved on its
 * detail. The risk types come from a POST without fields, which
 * carries only the parameter that httpok/AddPostParamRequestBody adds.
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
        TestApp.assertGridSettles(report, R.id.gv_image_list);
        click(report.findViewById(R.id.commit));
        shownToast("请输入隐患描述");
        ((TextView) report.findViewById(R.id.des)).setText("楼道灭火器过期");
        click(report.findViewById(R.id.commit));
        shownToast("请上传隐患图片");

        // the picture from the album, as the album screen hands it back
        clickItem((GridView) report.findViewById(R.id.gv_image_list), 0);
        TestApp.chooseFromAlbum(report, new File(WCApplication.getImageFilePath(report), "risk_photo.jpg"));
        waitFor(() -> report.gridview.getAdapter().getCount() > 0);
        clickItem(report.gridview, 0);
        click(report.findViewById(R.id.commit));
        ReportRiskSuccessActivity success = TestApp.open(started(report));

        // stored with the uploaded picture, which the photo store serves
        JsonObject stored = TestApp.server().store.find("risks", "desc", "楼道灭火器过期");
        String url = str(stored.getAsJsonArray("attachments").get(0).getAsJsonObject(), "url");
        assertEquals(40, ImageIO.read(new URL(url)).getWidth());

        // 查看详情: the head is no inspector of the risk, so nothing there marks it solved
        click(success.findViewById(R.id.watch_detail));
        RiskDetailActivity headDetail = next(success);
        waitShows(root(headDetail), "楼道灭火器过期");
        assertFalse(headDetail.findViewById(R.id.commit).isShown());
        assertFalse(headDetail.findViewById(R.id.des).isShown());

        click(assets.findViewById(R.id.safety_risk_investigation_table));
        waitFor(() -> assets.findViewById(R.id.rv_content) != null);
        // A new risk is not solved yet.
        row((RecyclerView) assets.findViewById(R.id.rv_content), "楼道灭火器过期", "问题未解决");

        // 安全隐患排查 lists it too, not the other school's; the head, the school's safety leader, gets its menu
        click(security.findViewById(R.id.f_find_scan));
        SecurityDangerAty danger = next(security);
        waitFor(() -> danger.findViewById(R.id.rv_content) != null);
        View listed = row((RecyclerView) danger.findViewById(R.id.rv_content), "楼道灭火器过期");
        assertFalse(shows((View) listed.getParent(), "教室插座松动"));
        waitFor(() -> visible(root(danger), R.id.v_common_title_ivShare));
        assertFalse(visible(root(danger), R.id.v_common_title_text_tvOK));

        // 王老师, the inspector chosen, marks it solved on its 查看详情, and the list shows the new state
        login("teacher");
        AssetSecurityAty inspector = Robolectric.buildActivity(AssetSecurityAty.class).setup().get();
        click(inspector.findViewById(R.id.f_find_scan));
        SecurityDangerAty risks = next(inspector);
        waitFor(() -> risks.findViewById(R.id.rv_content) != null);
        RecyclerView rv = (RecyclerView) risks.findViewById(R.id.rv_content);
        tap(rv, row(rv, "楼道灭火器过期").findViewById(R.id.watch_detail));
        RiskDetailActivity detail = next(risks);
        CheckBox check = (CheckBox) detail.findViewById(R.id.status_check);
        waitFor(() -> "楼道灭火器过期".equals(((TextView) detail.findViewById(R.id.risk_des)).getText().toString()));
        assertTrue(check.isShown());
        assertEquals("问题未解决", check.getText().toString());
        check.setChecked(true);
        TestApp.assertGridSettles(detail, R.id.gv_image_list1);
        ((TextView) detail.findViewById(R.id.des)).setText("已更换灭火器");
        click(detail.findViewById(R.id.commit));
        shownToast("提交成功");
        click(inspector.findViewById(R.id.f_find_scan));
        SecurityDangerAty again = next(inspector);
        waitFor(() -> again.findViewById(R.id.rv_content) != null);
        row((RecyclerView) again.findViewById(R.id.rv_content), "楼道灭火器过期", "问题已解决");
    }
}
