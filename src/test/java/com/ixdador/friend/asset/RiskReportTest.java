package com.ixdador.friend.asset;

import android.content.Intent;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.ui.find.asset.ReportRiskActivity;
import com.ixdador.friend.ui.find.asset.main.AssetMainActivity;
import com.ixdador.friend.ui.find.asset.main.AssetSecurityAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixdador.friend.asset.AssetSteps.*;

/**
 * Job 6: reporting a risk from the asset and safety screen. No screen of the app opens AssetSecurityAty, so it is
 * started directly; a report needs a photo uploaded to the cloud, which is not here, so the test stops at the
 * screen's own message for it. The risk types come from a POST without fields, which needs the mend of
 * httpok/AddPostParamRequestBody.contentLength (see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class RiskReportTest {

    @Test
    public void reportRiskAsksForDescriptionThenPhoto() {
        login("head");
        AssetSecurityAty security = Robolectric.buildActivity(AssetSecurityAty.class).setup().get();
        click(security.findViewById(R.id.f_find_timeline));
        AssetMainActivity assets = next(security);
        click(assets.findViewById(R.id.report_risk_tab));
        ReportRiskActivity report = next(assets);
        waitShows(root(report), "消防隐患");
        click(report.findViewById(R.id.commit));
        toast("请输入隐患描述");
        ((TextView) report.findViewById(R.id.des)).setText("楼道灭火器过期");
        click(report.findViewById(R.id.commit));
        toast("请上传隐患图片");
    }
}
