/*
 * Static helpers shared across screens. They turn relative image paths into full URLs, build
 * empty-state views, route home-menu taps to activities, name temporary files on external storage,
 * supply input filters for amounts and emoji-free text, and map status codes to colour/label
 * pairs. Menu routing branches on the stored user's first role. It also reads two maps held by
 * WCApplication, one of URL menus and one of icon/target menus, and uses the JSON gather-menu list
 * to replace the menu object passed on. The two path constants are computed once, when the class
 * is first loaded, from the storage state at that moment.
 */
package com.ixdador.friend.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.home.AppMenu;
import com.ixdador.friend.bean.home.WisdomAppMenu;
import com.ixdador.friend.config.CommonValue;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.WcWebAty;
import com.ixdador.friend.ui.WcWebTitleAty;
import com.ixdador.friend.ui.asset.AssetManageActivity;
import com.ixdador.friend.ui.attendance.student.AttendStudentSchoolAty;
import com.ixdador.friend.ui.chat.ChatAty;
import com.ixdador.friend.ui.earlyteach.CurriculumActivity;
import com.ixdador.friend.ui.earlyteach.EtMainActivity;
import com.ixdador.friend.ui.earlyteach.teacher.EarlyTeachMainActivity;
import com.ixdador.friend.ui.earlyteach.teacher.mine.TeacherMyCurriculumActivity;
import com.ixdador.friend.ui.find.pschool.MenuSettingAty;
import com.ixdador.friend.ui.home.album.AbnormalPictrueSearchAty;
import com.ixdador.friend.ui.patrol.PatrolActivity;
import com.ixdador.friend.v2.ticket.AddTicketActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonTools {
    public static final String TACK_VIDEO_PATH = getExternalStorePath() + "/gzcommunitymanager/.videoTemp";
    public static final String IMESSAGE_FILE = getExternalStorePath() + "/ECSDK_Demo/file";

    /**
     * Builds an upload key from 'a', the current time in milliseconds, a random int, a dot and the
     * extension, with 'bmtmp' stored as 'jpg'. Because nextInt can be negative, the middle may
     * hold a minus sign, as in 'a<millis>-1234.jpg'. A null or empty extension yields null.
     */
    public static String getPhotoKey(String extensionName) {
        if (TextUtils.isEmpty(extensionName)) {
            return null;
        } else {
            if ("bmtmp".equals(extensionName)) {
                extensionName = "jpg";
            }
            Random random = new Random();
            return "a" + System.currentTimeMillis() + random.nextInt() + "." + extensionName;
        }
    }

    /**
     * Relative paths get an image host prefix resolved through HttpHelperBase.url. Null and
     * anything already starting with 'http', which includes 'https', pass through unchanged. The
     * next three methods apply the same rule with other hosts.
     */
    public static String getFullPath(String urlPath) {
        if (urlPath != null && !urlPath.startsWith("http")) {
            return HttpHelperBase.url("http://img-avatar.host.example/") + urlPath;
        }
        return urlPath;
    }

    public static String getSchoolNewsPhotoPath(String urlPath) {
        if (urlPath != null && !urlPath.startsWith("http")) {
            return CommonValue.BASE_NEWS_FILE_URL + urlPath;
        }
        return urlPath;
    }

    public static String getCampusCardFullPath(String urlPath) {
        if (urlPath != null && !urlPath.startsWith("http")) {
            return HttpHelperBase.url("http://login.host.example:18086/wcftp/") + urlPath;
        }
        return urlPath;
    }

    public static String getClazzFullPath(String urlPath) {
        if (urlPath != null && !urlPath.startsWith("http")) {
            return HttpHelperBase.url("http://img-ca.host.example/") + urlPath;
        }
        return urlPath;
    }

    public static String getTimeLineFullPath(String urlPath) {
        if (urlPath != null && !urlPath.startsWith("http")) {
            return HttpHelperBase.url("http://img-tl.host.example/") + urlPath;
        }
        return urlPath;
    }

    public static int getFullPath(int urlPath) {
        return urlPath;
    }

    /**
     * rootView must contain views with the ids iv_empty and tv_empty, as the v_empty layout
     * inflated below does, or the lookups find nothing to set.
     */
    public static void initEmptyView(View rootView, int drawable, String content) {
        ImageView iv_empty = ButterKnife.findById(rootView, R.id.iv_empty);
        TextView tv_empty = ButterKnife.findById(rootView, R.id.tv_empty);
        iv_empty.setImageResource(drawable);
        tv_empty.setText(content);
    }

    public static View getDefaultEmptyView(Context context, ViewParent parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // parent must be a ViewGroup for the cast. It only supplies layout params because
        // attachToRoot is false, so the caller must add the returned view itself.
        View view = inflater.inflate(R.layout.v_empty, ((ViewGroup) parent), false);
        initEmptyView(view, R.drawable.icon_empty, "暂无内容");

        return view;
    }

    /**
     * Menu-map values are Pairs whose first element is an int array holding the icon resource at
     * index 1. An empty or unknown id gets the generic 'more' icon.
     */
    public static int getMenuIcon(String menu){
        if(!StringHelper.isNullOrEmpty(menu) && WCApplication.getMenuMap().containsKey(menu))
            return WCApplication.getMenuMap().get(menu).first[1];
        else
            return R.drawable.ic_menu_more;
    }

    /**
     * Routes a tapped home menu by its menuId. Fixed ids are checked first, then the URL-menu map,
     * then the icon/target menu map, so an id found in several places takes the first match.
     * Branching uses the stored user's first role, so a user must be stored with at least one
     * role.
     */
    public static void getMenuAction(Context mContext,@NonNull  WisdomAppMenu name){
        User user =  LocalStorageHelper.getUser();
        String role = user.roles[0];
        if(name.menuId.equals("add")){
            //点击新增
            Intent intent = new Intent(mContext, MenuSettingAty.class);
            mContext.startActivity(intent);
        } else if(name.menuId.equals("oa_system")){
            //oa系统
            Intent intent = new Intent(mContext, WcWebTitleAty.class);
            intent.putExtra("url", HttpHelperBase.url("http://oa.office.example/oa"));
            mContext.startActivity(intent);
        } else if(name.menuId.equals("teachcenter")){
            //早教预约
            if(role.equals("ROLE_PARENT")||role
                    .equals("ROLE_USER")){
                Intent intent = new Intent(mContext,EtMainActivity.class);
                mContext.startActivity(intent);
            }else if(role.equals("ROLE_TEACHER")||role
                    .equals("ROLE_CLASS_LEADER")){
                Intent intent = new Intent(mContext, EarlyTeachMainActivity.class);
                mContext.startActivity(intent);
            }
        } else if(name.menuId.equals("kin_physicalReport")){
            //每日晨检
            Intent intent = new Intent(mContext, WcWebAty.class);
            intent.putExtra("url", "recipe/api/morning_check_controller/toMorningCheckList?roleCode=ROLE_ADMIN");
            intent.putExtra("isMorning", true);
            mContext.startActivity(intent);
        } else if(name.menuId.equals("exp_ticketCenter")){
            Intent intent = new Intent(mContext, AddTicketActivity.class);
            mContext.startActivity(intent);
        } else if(name.menuId.equals("tea_bookClass")){
            //培训报名
            if(role.equals("ROLE_PARENT")||role
                    .equals("ROLE_USER")){
                Intent intent = new Intent(mContext,EtMainActivity.class);
                intent.putExtra("isHomeReport", true);
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, EarlyTeachMainActivity.class);
                intent.putExtra("isHomeReport", true);
                mContext.startActivity(intent);
            }
        } else if(name.menuId.equals("tea_reserveLesson")){
            //外教预约
            if(role.equals("ROLE_PARENT")||role
                    .equals("ROLE_USER")) {
                Intent intent = new Intent(mContext, CurriculumActivity.class);
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, TeacherMyCurriculumActivity.class);
                mContext.startActivity(intent);
            }
        }
        else if(name.menuId.equals("accessInoutAbnormal")){
            //出入校异常
            Toast.makeText(mContext,"没有对应菜单2",Toast.LENGTH_SHORT).show();
        }else if(name.menuId.equals("accessInoutAbnormalDrom")){
            //出入校异常Dorm
            Intent intent = new Intent(mContext, AbnormalPictrueSearchAty.class);
            mContext.startActivity(intent);
        }else if(name.menuId.equals("studentAttend")){//签到
            Intent intent = new Intent(mContext, AttendStudentSchoolAty.class);
            mContext.startActivity(intent);
        } else if(name.menuId.equals("my_asset_apply")){
            Intent intent = new Intent(mContext, AssetManageActivity.class);
            mContext.startActivity(intent);
        } else if(name.menuId.equals("patrol")){ //巡更
            Intent intent = new Intent(mContext, PatrolActivity.class);
            mContext.startActivity(intent);
        }
        else if(WCApplication.getUrlMenuMap().containsKey(name.menuId)){
            if(!name.menuId.equals("fleaMarket")){
                Intent intent = new Intent(mContext, WcWebAty.class);
                intent.putExtra("url", WCApplication.getUrlMenuMap().get(name.menuId));
                mContext.startActivity(intent);
            }
        }
        else if(!WCApplication.getMenuMap().containsKey(name.menuId)){
            Toast.makeText(mContext,"没有对应菜单",Toast.LENGTH_SHORT).show();
        }else{
            Intent intent;
            Pair<int[], ?> data = WCApplication.getMenuMap().get(name.menuId);
            // A String target is a web URL, and an empty one counts as no menu. Any other target
            // is cast to an activity Class.
            if(data.second instanceof String){
                if(((String)data.second).length()<=0){
                    Toast.makeText(mContext,"没有对应菜单",Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(mContext, WcWebAty.class);
                intent.putExtra("url", (String) data.second);
            }else{
                intent = new Intent(mContext,(Class<?>) data.second);
                // The tapped entry is swapped for the entry with the same menuId from the gathered
                // menu list, so the activity receives that list's object. A parse failure, an
                // empty list or no match leaves the tapped entry in place.
                try {
                    List<WisdomAppMenu> menuList =
                            GsonHelper.fromJson(WCApplication.getInstance().getGatherMenuList(), new TypeToken<ArrayList<WisdomAppMenu>>(){}.getType());
                    if(menuList!=null && menuList.size()!=0){
                       for(WisdomAppMenu tmp:menuList){
                           if(name.menuId.equals(tmp.menuId)){
                                name=tmp;
                               break;
                           }
                       }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                intent.putExtra("menu", name);
            }
            mContext.startActivity(intent);
        }

    }

    public static boolean isExistExternalStore() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns null unless external storage is mounted.
     */
    public static String getExternalStorePath() {
        if (isExistExternalStore()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }

    /**
     * Joins the local year, month, day, hour, minute and second with hyphens, unpadded.
     * Calendar.MONTH counts from 0, so 5 March at 09:07:03 gives '<year>-2-5-9-7-3'. Two calls
     * within the same second return the same name.
     */
    public static String createCCPFileName() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        StringBuilder strFileName = new StringBuilder()
                .append(year).append("-").append(month).append("-").append(day).append("-")
                .append(hour).append("-").append(minute).append("-").append(second);
        return strFileName.toString();
    }

    /**
     * Creates the parent directory if it is missing and returns null only when that fails. The
     * .mp4 file itself is not created here.
     */
    public static File TackVideoFilePath() {
        File file = new File(FileAccessor.getFilePathName(), createCCPFileName() + ".mp4");
        if (!file.getParentFile().exists()) {
            if (file.getParentFile().mkdirs()) {
                return file;
            } else {
                file = null;
            }
        }
        return file;
    }

    /**
     * Filter for amount input that allows at most two decimals and no redundant leading zero.
     * Whatever the filter returns replaces the typed text, and an empty string rejects it.
     */
    public static InputFilter getBalanceFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String dValue = dest.toString();
            if (StringHelper.isNullOrEmpty(dValue)) {
                // Typing '.' into an empty field becomes '0.'.
                if (source.equals("."))
                    source = "0" + source;
            } else {
                int dotPos = dValue.indexOf(".");
                // A dot inserted before an integer part also gets a leading 0, so '.' at position
                // 0 of '12' gives '0.12'.
                if (dotPos < 0 && dstart == 0 && source.equals(".")) {
                    source = "0" + source;
                } else {
                    // When the field is just '0', or starts with 0 and the cursor is right after
                    // it, only '.' is kept. So '0' then '5' stays '0', while '0' then '.' gives
                    // '0.'.
                    if (dValue.equals("0") || (dValue.startsWith("0") && dstart == 1)) {
                        if (!source.equals("."))
                            source = "";
                    } else {
                        if (dotPos > -1) {
                            // Counts the digits after the dot and drops input after the dot once
                            // there are two. For '12.34', dotPos is 2 and decimals is 5-1-2=2, so
                            // a '5' at index 5 is rejected, while digits before the dot are still
                            // allowed.
                            int decimals = dValue.length() - 1 - dotPos;
                            if (decimals > 1 && dstart > dotPos)
                                source = "";
                        }
                    }
                }

            }
            return source;
        };

    }

    /**
     * The amount typed into a money field, as a float; text that is no number counts as 0.
     */
    public static float parseAmount(String text) {
        // Only NumberFormatException is caught, so null text throws. Java float syntax such as
        // '1e2' or 'NaN' is accepted.
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Prefers the real name, then the nickname, then the '未知用户' placeholder, which is also used
     * for a null user.
     */
    public static String getRealName(UserDetail user) {
        if (user == null) return "未知用户";
        return !TextUtils.isEmpty(user.getRealName()) ? user.getRealName() :
                !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : "未知用户";
    }

    public static boolean isListAble(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * The extra keys match those NotificationHelper.showMessageNotification puts on its chat
     * intent, plus the VoIP account.
     */
    public static void crateChat(Context context, UserDetail userDetail) {
        Intent intent = new Intent(context, ChatAty.class);
        intent.putExtra("ToID", userDetail.getUserId());
        intent.putExtra("MessageToAvatar", userDetail.getHeadImg());
        intent.putExtra("MessageToNickname", userDetail.getNickName());
        intent.putExtra("MessageToVoipAccount", userDetail.getVoipAccount());
        context.startActivity(intent);
    }

    /**
     * Maps the bind-type string to a code: '0' to 3, '1' to 1 and '2' to 2. Null, empty or any
     * other value gives 0.
     */
    public static int getUserType() {
        int type = 0;//未知
        String state = WCApplication.getBindType();
        if (!StringHelper.isNullOrEmpty(state)) {
            switch (state) {
                case "0"://智慧账号
                    type = 3;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
            }
        }
        return type;
    }

    /**
     * True only for bind type '0'.
     */
    public static boolean isWisdomAount() {
        return getUserType() == 3;
    }

    public static boolean isYiXinAount() {
        return getUserType() == 3;
    }



    /**
     * The Pair's first element is a hex colour and its second is the label. default shares case 0,
     * so any status outside 0–4 shows as 待处理.
     */
    public static Pair<String, String> getAssetRepairStatus(int status) {
        Pair<String, String> colorStatus;
        switch (status) {
            default:
            case 0:
                colorStatus = new Pair<>("#e2d96f", "待处理");
                break;
            case 1:
                colorStatus = new Pair<>("#c585e8", "已经领取工单");
                break;
            case 2:
                colorStatus = new Pair<>("#40c1ac", "已同意维修");
                break;
            case 3:
                colorStatus = new Pair<>("#f86161", "已拒绝工单");
                break;
            case 4:
                colorStatus = new Pair<>("#f76116", "维修完成");
                break;
        }
        return colorStatus;
    }

    /**
     * Same layout as above; any status outside 0–2 falls through to 待审核.
     */
    public static Pair<String, String> getLeaveNoteStatus(int status) {
        Pair<String, String> colorStatus;
        switch (status) {
            default:
            case 0:
                colorStatus = new Pair<>("#e2d96f", "待审核");
                break;
            case 1:
                colorStatus = new Pair<>("#00cc74", "已同意");
                break;
            case 2:
                colorStatus = new Pair<>("#060012", "已驳回");
                break;
        }
        return colorStatus;
    }

    public static InputFilter setEmojiFilter() {
        return new InputFilter() {
            // Matches surrogate pairs whose high surrogate is D83C or D83D, which together cover
            // U+1F000–U+1F7FF, plus U+2600–U+27FF. The pattern is compiled once per filter
            // instance.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // One match drops the whole inserted chunk, while returning null keeps the input
                // as typed.
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
    }
}
