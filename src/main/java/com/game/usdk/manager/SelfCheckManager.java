/*
 * Runs an in-app SDK integration self-check. It turns on only when the DEBUG key in the
 * debug.properties asset is true. Once enabled, init registers a handler with EventManager, and
 * handleEvent sets boolean flags in one shared CheckEvent as lifecycle and game calls are
 * reported; several flags are set only after an earlier step has been seen. Tapping the float
 * button builds a full-screen overlay: ensureEventItems rebuilds the check lists from those flags
 * plus package, manifest, APK and class-path inspection, and EventAdapter renders them. Tapping a
 * row opens a tips overlay, export writes the same lists as an HTML report and shares it through a
 * FileProvider URI, and canExit closes open overlays one at a time.
 */
package com.game.usdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.game.usdk.weidget.FloatButton;
import com.game.usdk.xutils.FileUtils;
import com.game.usdk.xutils.tools.utils.ToastUtil;
import com.game.usdk.xutils.tools.utils.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * All members are static, so the flags, item lists and overlay references are shared across the
 * whole process and outlive any single Activity that showed them.
 */
public class SelfCheckManager {

    /**
     * Key under which sEventHandler is registered with EventManager in init.
     */
    private static final String NAME = "self_check";

    /**
     * 是否打开自检功能
     */
    private static boolean sEnabled;

    /**
     * Single flag holder, written by handleEvent and read by ensureEventItems. Flags only ever go
     * from false to true and are never reset during the process.
     */
    private final static CheckEvent sEvent = new CheckEvent();

    /**
     * Set when a tips overlay is built and set back to null by that overlay's detach listener;
     * canExit and showTipsDialog treat a non-null value as an open overlay.
     */
    private static FrameLayout sTipsDialog;

    /**
     * Last result overlay built. It stays referenced after being removed, so whether it is showing
     * is judged by its parent being non-null, not by this field.
     */
    private static LinearLayout sSelfCheckResultDialog;

    /**
     * Created once and added to the first Activity passed to showSelfCheckFloatButton; later calls
     * find it non-null and leave it where it is.
     */
    private static FloatButton sFloatButton;

    /**
     * Application context when one is available, stored by the first init call; used for package
     * queries, the export file path and starting the share chooser.
     */
    private static Context sContext;

    /**
     * Forwards every event EventManager delivers to handleEvent; kept in a static field so one
     * instance stays registered.
     */
    private static final EventManager.EventHandler sEventHandler = new EventManager.EventHandler() {
        @Override
        public void onEvent(EventManager.Event event) {
            SelfCheckManager.handleEvent(event);
        }
    };

    /**
     * Only the first call has any effect, because later calls find sContext already set. A missing
     * or unreadable debug.properties is logged and leaves the feature off, so no handler is
     * registered and no flags are recorded.
     */
    public static void init(Context context) {
        if (sContext != null) {
            return;
        }
        // Prefers the application context, so the stored static reference does not hold on to the
        // calling Activity.
        if (context.getApplicationContext() != null) {
            sContext = context.getApplicationContext();
        } else {
            sContext = context;
        }

        // try-with-resources closes the asset stream even when Properties.load throws.
        try (InputStream is = sContext.getResources().getAssets().open("debug.properties")) {
            Properties properties = new Properties();
            properties.load(is);
            // Boolean.parseBoolean returns true only for "true" in any letter case, so a value
            // such as "1" or "yes" disables the check. A missing key leaves sEnabled at its
            // default of false.
            String debug = properties.getProperty("DEBUG");
            if (debug != null) {
                sEnabled = Boolean.parseBoolean(debug);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When disabled, return before registering, so handleEvent never runs and every check
        // reads as not passed.
        if (!sEnabled) {
            return;
        }

        // Registration happens only on the enabled path; events sent before this point are never
        // seen, so early lifecycle calls count only if init ran first.
        EventManager.registerEventHandler(NAME, sEventHandler);
    }

    /**
     * Does nothing unless init turned the feature on. The button is 56dp square, and each tap
     * builds a fresh result overlay on the Activity it was created with.
     */
    public static void showSelfCheckFloatButton(final Activity activity) {
        if (!sEnabled) {
            return;
        }
        // The static null check means only one button is ever created, attached to the Activity of
        // the first call; later Activities do not get their own.
        if (sFloatButton == null) {
            sFloatButton = new FloatButton(activity);
            int size = ViewUtils.dp2px(56);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);

            sFloatButton.setText("自检");
            sFloatButton.setBorderWidth(ViewUtils.dp2px(1));
            sFloatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelfCheckResultDialog(activity);
                }
            });

            // addContentView layers the button over the Activity's existing content instead of
            // replacing it.
            activity.addContentView(sFloatButton, lp);
        }
    }

    /**
     * Closes the topmost self-check overlay, tips first and then results, and returns false when
     * it closed one; true means neither was open and the caller may go ahead. Example: with both
     * open, the first call hides tips, the second hides results and the third returns true.
     */
    public static boolean canExit() {
        if (sTipsDialog != null) {
            hideTipsDialog();
            return false;
        }

        // The result layout stays referenced after hiding, so its parent, not the field, tells
        // whether it is currently showing.
        if (sSelfCheckResultDialog != null && sSelfCheckResultDialog.getParent() != null) {
            hideSelfCheckResultDialog();
            return false;
        }

        return true;
    }

    /**
     * Builds a new overlay on every call: an orange toolbar with lifecycle-test, export and close
     * buttons above a ListView of package info and check rows. The rows are a snapshot taken from
     * ensureEventItems when the overlay opens, so flags set while it is open show up only after it
     * is reopened.
     */
    private static void showSelfCheckResultDialog(final Activity activity) {
        // A new layout replaces the old reference each time; the previous one was already detached
        // by hideSelfCheckResultDialog or canExit.
        sSelfCheckResultDialog = new LinearLayout(activity);
        sSelfCheckResultDialog.setOrientation(LinearLayout.VERTICAL);
        sSelfCheckResultDialog.setBackgroundColor(Color.WHITE);
        // Clickable and focusable so touches on the overlay are consumed instead of passing
        // through to the game view below it.
        sSelfCheckResultDialog.setClickable(true);
        sSelfCheckResultDialog.setFocusable(true);
        sSelfCheckResultDialog.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        sSelfCheckResultDialog.setDividerDrawable(new ColorDrawable(Color.parseColor("#FF8200")));

        FrameLayout toolbar = new FrameLayout(activity);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(40)));
        toolbar.setBackgroundColor(Color.parseColor("#FF8200"));
        sSelfCheckResultDialog.addView(toolbar);

        TextView titleView = new TextView(activity);
        titleView.setText("自检");
        titleView.setTextSize(20);
        titleView.setTextColor(Color.WHITE);

        toolbar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        Button testLifecycleButton = new Button(activity);
        testLifecycleButton.setBackgroundColor(Color.TRANSPARENT);
        testLifecycleButton.setTextColor(Color.WHITE);
        testLifecycleButton.setText("测试生命周期");
        testLifecycleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay first so it is not on screen when the game comes back.
                hideSelfCheckResultDialog();

                // Launching the home screen puts the game in the background; returning to it
                // drives the pause, stop and restart callbacks those checks wait for.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                activity.startActivity(intent);
            }
        });
        toolbar.addView(testLifecycleButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        Button exportButton = new Button(activity);
        exportButton.setBackgroundColor(Color.TRANSPARENT);
        exportButton.setTextColor(Color.WHITE);
        exportButton.setText("导出");
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportSelfCheckResult();
            }
        });
        FrameLayout.LayoutParams eblp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        // The 56dp right margin keeps the export button clear of the close button, which sits at
        // the same end edge.
        eblp.rightMargin = ViewUtils.dp2px(56);
        toolbar.addView(exportButton, eblp);

        Button closeButton = new Button(activity);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelfCheckResultDialog();
            }
        });
        toolbar.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // MATCH_PARENT height lets the list fill the space below the 40dp toolbar.
        final ListView listView = new ListView(activity);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.parseColor("#EEEEEE"));//设置颜色
        divider.setSize(0, ViewUtils.dp2px(1));//设置宽高
        listView.setDivider(divider);//设置间隔线
        // A transparent selector removes the default press highlight on rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Must run before the lists are read: it builds package info once and rebuilds the three
        // event lists from the current flags.
        ensureEventItems();
        // Flat list in display order: package info rows first, then a title row before each of the
        // three check groups.
        final List<Item> eventItems = new ArrayList<>();
        eventItems.addAll(sPackageInfoItems);
        eventItems.add(new TitleItem("常规"));
        eventItems.addAll(sCommonEventItems);
        eventItems.add(new TitleItem("Activity事件"));
        eventItems.addAll(sActivityEventItems);
        eventItems.add(new TitleItem("游戏事件"));
        eventItems.addAll(sGameEventItems);

        EventAdapter eventAdapter = new EventAdapter(eventItems);
        listView.setAdapter(eventAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = eventItems.get(position);
                // Only event rows open the tips overlay; taps on title and info rows are ignored.
                if (item.getType() == TYPE_EVENT) {
                    showTipsDialog(activity, (EventItem) item);
                }
            }
        });
        sSelfCheckResultDialog.addView(listView);

        // Added at full size over the content view, covering both the float button and the game.
        activity.addContentView(sSelfCheckResultDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Detaches the overlay from its parent. The caller must make sure it is attached, as canExit
     * does by checking getParent first.
     */
    private static void hideSelfCheckResultDialog() {
        ViewGroup parent = (ViewGroup) sSelfCheckResultDialog.getParent();
        parent.removeView(sSelfCheckResultDialog);
    }

    /**
     * Builds a standalone HTML report from the same package info and three check groups, writes it
     * under the external cache dir, and shares it through ACTION_SEND. The item lists come from
     * the last ensureEventItems run, so the report matches what the overlay showed when it was
     * last opened.
     */
    private static void exportSelfCheckResult() {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>");
        sb.append("<html lang=\"en\">");
        sb.append("<head>");
        sb.append("<meta charset=\"utf-8\"><title>SDK接入自检报告</title></head>");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>");
        sb.append("<meta name=\"applicable-device\" content=\"mobile\">");
        sb.append("<body>");
        sb.append("<h1 style=\"text-align: center\">SDK接入自检报告</h1>");
        sb.append("<br />");
        sb.append("<dl style=\"display: flex; flex-direction: column; align-items: flex-start;width: fit-content; margin-left: 25px;\">");
        // Package info goes into a definition list, one dt element per item.
        for (InfoItem infoItem : sPackageInfoItems) {
            linkAppInfoItem(infoItem, sb);
        }
        sb.append("</dl>");
        // Groups are written in the same order and with the same headings as the on-screen list.
        linkEvents("常规", sCommonEventItems, sb);
        linkEvents("Activity事件", sActivityEventItems, sb);
        linkEvents("游戏事件", sGameEventItems, sb);
        sb.append("</body>");
        sb.append("</html>");

        // File name is "SelfCheckResult" plus a 14-digit yyyyMMddHHmmss stamp formatted with
        // Locale.US, so exports made in different seconds do not overwrite each other.
        String htmlFilePath = sContext.getExternalCacheDir().getAbsolutePath() + "/selfcheck/" +
                "SelfCheckResult" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".html";
        FileUtils.saveFile(htmlFilePath, sb.toString());

        // Reads FileProvider's private static sCache by reflection and uses its keys as candidate
        // authorities, so a URI can be built without knowing which authority the app configured.
        try {
            Field sCacheField = FileProvider.class.getDeclaredField("sCache");
            sCacheField.setAccessible(true);
            HashMap<String, Object> sCache = (HashMap<String, Object>) sCacheField.get(null);
            Set<String> authorites = sCache.keySet();

            Uri uri = null;
            // Each authority is tried in turn. One that cannot serve the file throws, which is
            // caught and leaves uri unchanged, so uri ends up as the result of the last authority
            // that succeeded.
            for (String authority : authorites) {
                try {
                    uri = FileProvider.getUriForFile(sContext, authority, new File(htmlFilePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // No authority could map the path, so there is nothing to share; a toast asks for a
            // FileProvider to be set up.
            if (uri == null) {
                ToastUtil.toast(sContext, "请先配置FileProvider");
                return;
            }

            // The file goes out as an EXTRA_STREAM content URI, and FLAG_GRANT_READ_URI_PERMISSION
            // lets the receiving app read it.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is taken from the provider that owns the URI.
            intent.setType(sContext.getContentResolver().getType(uri));
            // FLAG_ACTIVITY_NEW_TASK is required because the chooser is started from the stored
            // application context, not from an Activity.
            sContext.startActivity(Intent.createChooser(intent, "导出SDK接入自检报告").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one package info line as a dt, with the value inside an orange-styled anchor.
     */
    private static void linkAppInfoItem(InfoItem infoItem, StringBuilder sb) {
        sb.append("<dt>");
        sb.append(infoItem.label).append("：");
        sb.append("<a style=\"color: #FF8800; font-weight: normal;\">");
        sb.append(infoItem.info);
        sb.append("</a>");
        sb.append("</dt>");
    }

    /**
     * Writes a heading and an ordered list with one collapsible details block per item, showing
     * the required or optional tag, the pass state, the API snippet and the tips.
     */
    private static void linkEvents(String label, List<EventItem> eventItems, StringBuilder sb) {
        sb.append("<h2 style=\"margin-left: 100px;\">").append(label).append("</h2>");
        sb.append("<ol>");
        for (EventItem eventItem : eventItems) {
            sb.append("<li>");
            // Passing items start collapsed; failing ones start open, so problems are visible
            // without clicking.
            sb.append(eventItem.ready ? "<details>" : "<details open>");
            sb.append("<summary>");
            sb.append("<tr>");
            // Color rule used throughout the report: green when ready, black when optional and not
            // ready, red when required and not ready.
            sb.append(eventItem.ready ? "<a style=\"color: #008000\">" : (eventItem.optional ? "<a style=\"color: black\">" : "<a style=\"color: #B22222\">")).append(eventItem.optional ? "【选接】" : "【必接】").append("</a>");
            sb.append(eventItem.label).append("：");
            sb.append(eventItem.ready ? "<a style=\"color: #008000\">" : (eventItem.optional ? "<a style=\"color: black\">" : "<a style=\"color: #B22222\">")).append(eventItem.ready ? "通过" : "不通过").append("</a>");
            sb.append("</tr>");
            sb.append("</summary>");
            sb.append("<div>");
            sb.append("<table>");
            sb.append("<tr>");
            sb.append("<td style=\"vertical-align: top; white-space: nowrap\">接口：</td>");
            // api and tips are escaped so XML snippets such as meta-data tags show as text instead
            // of being parsed as markup.
            sb.append("<td style=\"word-break:break-all;\">").append(handleEscapeCharacters(eventItem.api)).append("</td>");
            sb.append("</tr>");
            sb.append("<tr>");
            sb.append("<td style=\"vertical-align: top; white-space: nowrap\">提示：</td>");
            // The tips cell follows the same three-way color rule as the summary line.
            sb.append(eventItem.ready ? "<td style=\"color: #008000; word-break:break-all;\">" : (eventItem.optional ? "<td style=\"color: black; word-break:break-all;\">" : "<td style=\"color: #B22222; word-break:break-all;\">")).append(handleEscapeCharacters(eventItem.tips)).append("</td>");
            sb.append("</tr>");
            sb.append("</table>");
            sb.append("</div>");
            sb.append("</details>");
            sb.append("<br />");
            sb.append("</li>");
        }
        sb.append("</ol>");
    }

    /**
     * Escapes HTML special characters, then turns newlines into line breaks. & is replaced first
     * so the ampersands in entities added later are not escaped again, and the newline rules run
     * last so the inserted br tags stay as markup. A blank-line pair becomes one break: "a<b\n\nc"
     * gives "a&lt;b<br />c".
     */
    private static String handleEscapeCharacters(String original) {
        return original.replaceAll("&", "&amp;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;")
                .replaceAll("\"", "&quot;")
                .replaceAll("'", "&#39;")
                .replaceAll("\n\n", "<br />")
                .replaceAll("\n", "<br />");
    }

    /**
     * Shows a dimmed full-screen overlay with a white card holding the item's tagged title, its
     * API snippet and its tips. Only one can be open at a time.
     */
    private static void showTipsDialog(final Activity activity, final EventItem eventItem) {
        // Guards against stacking: while one is open, further row taps do nothing.
        if (sTipsDialog != null) {
            return;
        }

        sTipsDialog = new FrameLayout(activity);
        // Alpha 125 of 255 dims the result list behind the card to roughly half.
        sTipsDialog.setBackgroundColor(Color.argb(125, 0, 0, 0));
        // Tapping the dimmed area outside the card closes the overlay.
        sTipsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTipsDialog();
            }
        });
        // Clearing the field on detach covers every way of removing the overlay, so the guard
        // above and canExit see it as closed once it leaves the window.
        sTipsDialog.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                sTipsDialog = null;
            }
        });

        LinearLayout content = new LinearLayout(activity);
        FrameLayout.LayoutParams contentlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentlp.gravity = Gravity.CENTER_VERTICAL;
        contentlp.leftMargin = ViewUtils.dp2px(25);
        contentlp.rightMargin = ViewUtils.dp2px(25);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(contentlp);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(ViewUtils.dp2px(15), 0, ViewUtils.dp2px(15), ViewUtils.dp2px(15));
        // A clickable, focusable card consumes its own taps, so they do not reach the backdrop's
        // close listener.
        content.setFocusable(true);
        content.setClickable(true);
        content.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable divider = new GradientDrawable();
        divider.setSize(0, ViewUtils.dp2px(5));
        content.setDividerDrawable(divider);
        sTipsDialog.addView(content);

        TextView titleView = new TextView(activity);
        // The title prefix matches the list row: the optional tag when optional, otherwise the
        // required tag.
        String label = (eventItem.optional ? "【选接】" : "【必接】") + eventItem.label;
        titleView.setText(label);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(40)));
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(15);
        titleView.setGravity(Gravity.CENTER);
        titleView.getPaint().setFakeBoldText(true);
        content.addView(titleView);

        TipItemView apiTipView = new TipItemView(activity);
        apiTipView.setLabelColor(Color.BLACK);
        apiTipView.setLabelSize(13);
        apiTipView.setLabel("接口：");
        apiTipView.setContentColor(Color.BLACK);
        apiTipView.setContentSize(13);
        apiTipView.setContent(eventItem.api);
        content.addView(apiTipView);

        TipItemView tipsView = new TipItemView(activity);
        tipsView.setLabelColor(Color.BLACK);
        tipsView.setLabelSize(13);
        tipsView.setLabel("提示：");
        // Tips text is green when ready and red otherwise, whatever the optional setting.
        tipsView.setContentColor(Color.parseColor(eventItem.ready ? "#008000" : "#B22222"));
        tipsView.setContentSize(13);
        tipsView.setContent(eventItem.tips);
        content.addView(tipsView);

        // Added over the content view, so it sits above the result overlay added earlier.
        activity.addContentView(sTipsDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Detaches the tips overlay; its detach listener then sets sTipsDialog to null. The caller
     * must make sure it is non-null and attached.
     */
    private static void hideTipsDialog() {
        ViewGroup viewGroup = (ViewGroup) sTipsDialog.getParent();
        viewGroup.removeView(sTipsDialog);
    }

    /**
     * Built once per process by ensurePackageInfo, since package metadata does not change while
     * the app runs.
     */
    private static List<InfoItem> sPackageInfoItems;

    /**
     * The three event lists are emptied and refilled on every ensureEventItems call, so they
     * reflect the flags at that moment; export reuses whatever was last built.
     */
    private static List<EventItem> sCommonEventItems;

    private static List<EventItem> sActivityEventItems;

    private static List<EventItem> sGameEventItems;

    /**
     * Rebuilds all check rows. Package info is built only the first time; each event list is
     * created or emptied and then refilled, so repeated calls never duplicate rows. Manifest, APK
     * and class checks are evaluated afresh each time, while lifecycle and game rows copy the
     * current CheckEvent flags.
     */
    private static void ensureEventItems() {
        // The list is created before ensurePackageInfo runs because that method adds straight into
        // it.
        if (sPackageInfoItems == null) {
            sPackageInfoItems = new ArrayList<>();
            ensurePackageInfo();
        }

        if (sCommonEventItems == null) {
            sCommonEventItems = new ArrayList<>();
        } else if (!sCommonEventItems.isEmpty()) {
            sCommonEventItems.clear();
        }
        if (sActivityEventItems == null) {
            sActivityEventItems = new ArrayList<>();
        } else if (!sActivityEventItems.isEmpty()) {
            sActivityEventItems.clear();
        }
        if (sGameEventItems == null) {
            sGameEventItems = new ArrayList<>();
        } else if (!sGameEventItems.isEmpty()) {
            sGameEventItems.clear();
        }

        // The parameter check passes only when both IDs are non-empty, both parse as int and the
        // game ID is the larger. Example: appId "100" with game ID "1001" passes; "1001" with
        // "100" fails, and a non-numeric value throws NumberFormatException, which is caught and
        // leaves it false.
        String appId = GameUSDK.getInstance().getAppId();
        String sqGameId = GameUSDK.getInstance().getSQGameId();
        boolean parameterReady = false;
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(sqGameId)) {
            try {
                int id = Integer.parseInt(appId);
                int gameId = Integer.parseInt(sqGameId);
                parameterReady = gameId > id;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        sCommonEventItems.add(new EventItem(
                        "参数配置",
                        false,
                        parameterReady,
                        "<meta-data android:name=\"SDK.GAMEID\" android:value=\"\"/>" +
                                "\n\n" +
                                "<meta-data android:name=\"SQH5SDK.appid\" android:value=\"\"/>",
                        "1. 在AndroidManifest.xml清单文件中添加参数。" +
                                "\n\n" +
                                "2. 【SDK.GAMEID】是研发使用的GAME_ID" +
                                "\n\n" +
                                "3. 【SQH5SDK.appid】是游戏APP_ID。"
                )
        );

        // Passes only if the package name begins with the fixed prefix shown in the row's API
        // text.
        String packageName = sContext.getPackageName();
        sCommonEventItems.add(new EventItem(
                        "包名",
                        false,
                        packageName.startsWith("com.sqw"),
                        "com.sqw.[游戏拼音首字母]",
                        "1. 包名规则：com.sqw.[游戏拼音首字母] ，例如：王城英雄：com.sqw.wcyx"
                )
        );

        // The ApplicationInfo fetched here feeds the debuggable, target SDK and APK path checks
        // below.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // false 必接项  true 选接项
        boolean debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Passes when FLAG_DEBUGGABLE is clear in the installed application's flags.
        sCommonEventItems.add(new EventItem(
                        "debuggable",
                        false,
                        !debuggable,
                        "<application android:debuggable=\"false\">",
                        "1. 移除AndroidManifest.xml清单文件application节点中的android:debuggable=\"true\"。" +
                                "\n\n" +
                                "2. debug包可以忽略，release包请谨慎检查。"
                )
        );

        // Passes only when targetSdkVersion is exactly 26; any other value, higher or lower,
        // fails.
        sCommonEventItems.add(new EventItem(
                        "目标SDK版本",
                        false,
                        (applicationInfo.targetSdkVersion == 26),
                        "targetSdkVersion 26",
                        "1. 在项目模块的build.gradle文件中，把targetSdkVersion的值设为26。"
                )
        );

        // Scans the installed APK's zip entries and collects the ABI directory names found under
        // lib/.
        String sourceDir = applicationInfo.sourceDir;
        Set<String> libs = new HashSet<>();
        try {
            ZipFile zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("lib/")) {
                    // Takes the text between "lib/" and the last slash: "lib/arm64-v8a/libgame.so"
                    // gives "arm64-v8a". The set keeps one entry per ABI however many .so files it
                    // holds.
                    libs.add(entryName.substring(4, entryName.lastIndexOf("/")));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Passes when the APK has no native libraries at all, or has both armeabi-v7a and
        // arm64-v8a; having only one of them fails.
        sCommonEventItems.add(new EventItem(
                        "32位&64位架构",
                        false,
                        libs.isEmpty() || (libs.contains("armeabi-v7a") && libs.contains("arm64-v8a")),
                        "ndk {\n" +
                                "        abiFilters " + " \"armeabi-v7a\", " + "\"arm64-v8a\"\n" +
                                "}",
                        "1. 在项目模块的build.gradle文件中的android.defaultConfig{}中添加对32位&64位架构的支持。\n\n"
                )
        );

        // Passes only when the v4 ActivityCompat class loads and the v7 AppCompatActivity class
        // does not; v7 is probed only if v4 was found.
        boolean supportSdk = false;
        try {
            Class.forName("android.support.v4.app.ActivityCompat");
            supportSdk = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        boolean isAppCompatV7 = false;
        if (supportSdk) {
            try {
                Class.forName("android.support.v7.app.AppCompatActivity");
                isAppCompatV7 = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        sCommonEventItems.add(new EventItem(
                        "Support SDK",
                        false,
                        supportSdk && !isAppCompatV7,
                        "implementation 'com.android.support:support-v4:28.0.0'",
                        "1. 在项目模块的build.gradle文件中，添加Support V4依赖。" +
                                "\n\n" +
                                "2. 不要使用AndroidX SDK。" +
                                "\n\n" +
                                "3. 不要使用AppCompat V7 SDK('com.android.support:appcompat-v7:x.x.x')。"
                )
        );

        // Resolves the launcher Activity from the package's launch intent.
        Intent launchIntent = sContext.getPackageManager().getLaunchIntentForPackage(sContext.getPackageName());
        ActivityInfo activityInfo = launchIntent.resolveActivityInfo(sContext.getPackageManager(), 0);
        boolean isSingleTop = false;
        // Only singleTop passes; standard, singleTask and singleInstance all fail.
        if (activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            isSingleTop = true;
        }
        sCommonEventItems.add(new EventItem(
                        "launchMode",
                        false,
                        isSingleTop,
                        "android:launchMode=\"singleTop\"",
                        "1. 在AndroidManifest.xml清单文件中，把游戏的启动Actviity(如果有)或主Activity的启动模式改为singleTop。"
                )
        );

        // This row is added only when com.unity3d.player.UnityPlayer loads; otherwise the
        // ClassNotFoundException is caught and the row is left out. It passes when the
        // unityplayer.SkipPermissionsDialog meta-data is true, and Bundle.getBoolean gives false
        // when the key is absent.
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            boolean skipPermissionsDialog = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("unityplayer.SkipPermissionsDialog");
            sCommonEventItems.add(new EventItem(
                            "禁用Unity权限申请",
                            false,
                            skipPermissionsDialog,
                            "<meta-data android:name=\"unityplayer.SkipPermissionsDialog\" android:value=\"true\"/>" +
                                    "\n\n" +
                                    "<meta-data android:name=\"SQH5SDK.appid\" android:value=\"\"/>",
                            "1. 在AndroidManifest.xml清单文件中添加参数。"
                    )
            );
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Reads the flag set by EVENT_APPLICATION_ATTACH in handleEvent.
        sCommonEventItems.add(new EventItem(
                        "继承GameUSDKApplication",
                        false,
                        sEvent.APPLICATION_EVENT.isExtendsGameUSDKApplication,
                        "com.game.usdk.GameUSDKApplication",
                        "方法一：在AndroidManifest.xml清单文件的<application>节点中指定android:name=\"com.game.usdk.GameUSDKApplication\"。" +
                                "\n\n" +
                                "方法二：游戏自定义Application，必须继承GameUSDKApplication。"
                )
        );

        // Each Activity row shows whether the matching lifecycle event has reached handleEvent at
        // least once since the process started; all are marked required.
        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onCreate",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnCreate,
                        "GameUSDK.getInstance().onCreate(activity, savedInstanceState);",
                        "1. 必须在游戏主Activity中调用。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onRestart",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnRestart,
                        "GameUSDK.getInstance().onRestart();",
                        "1. 必须在游戏主Activity中调用。" +
                                "\n\n" +
                                "2. 可点击左上角的【测试生命周期】按钮进行测试，游戏会退到后台，重新打开游戏即可。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onStart",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnStart,
                        "GameUSDK.getInstance().onStart();",
                        "1. 必须在游戏主Activity中调用。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onResume",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnResume,
                        "GameUSDK.getInstance().onResume();",
                        "1. 必须在游戏主Activity中调用。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onPause",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnPause,
                        "GameUSDK.getInstance().onPause();",
                        "1. 必须在游戏主Activity中调用。" +
                                "\n\n" +
                                "2. 可点击左上角的【测试生命周期】按钮进行测试，游戏会退到后台，重新打开游戏即可。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onStop",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnStop,
                        "GameUSDK.getInstance().onStop();",
                        "1. 必须在游戏主Activity中调用。" +
                                "\n\n" +
                                "2. 可点击左上角的【测试生命周期】按钮进行测试，游戏会退到后台，重新打开游戏即可。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onDestroy",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnDestroy,
                        "GameUSDK.getInstance().onDestroy();",
                        "1. 必须在游戏主Activity中调用。" +
                                "\n\n" +
                                "2. 游戏已接入即可，自检结果显示红色可忽略。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onActivityResult",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnActivityResult,
                        "GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);",
                        "1. 必须在游戏主Activity中调用。" +
                                "\n\n" +
                                "2. 游戏已接入即可，自检结果显示红色可忽略。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onNewIntent",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnNewIntent,
                        "GameUSDK.getInstance().onNewIntent(intent);",
                        "1. 必须在游戏主Activity中调用。" +
                                "\n\n" +
                                "2. 游戏已接入即可，自检结果显示红色可忽略。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onConfigurationChanged",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnConfigurationChanged,
                        "GameUSDK.getInstance().onConfigurationChanged(newConfig);",
                        "1. 必须在游戏主Activity中调用。" +
                                "\n\n" +
                                "2. 游戏已接入即可，自检结果显示红色可忽略。"
                )
        );

        sActivityEventItems.add(
                new EventItem(
                        "Activity事件：onRequestPermissionsResult",
                        false,
                        sEvent.ACTIVITY_EVENT.hasOnRequestPermissionsResult,
                        "GameUSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);",
                        "1. 必须在游戏主Activity中调用。" +
                                "\n\n" +
                                "2. 测试此项，需清空游戏数据(部分手机可能需要卸载重装)。"
                )
        );

        // Game rows read flags that handleEvent sets only once their prerequisite step has been
        // seen, so a row can fail even when its API was called, if the calls came out of order.
        sGameEventItems.add(
                new EventItem(
                        "游戏事件：初始化",
                        false,
                        sEvent.GAME_EVENT.hasInit,
                        "GameUSDK.getInstance().init(activity, GameUInitListener);",
                        "1. 在游戏主Activity的onCreate()方法中调用。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：登录",
                        false,
                        sEvent.GAME_EVENT.hasLogin,
                        "GameUSDK.getInstance().login(activity, GameULoginListener);",
                        "1. 需要先调用init()进行初始化。" +
                                "\n\n" +
                                "2. 需要在主线程调用。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：获取客户端ID",
                        false,
                        sEvent.GAME_EVENT.hasGetClientId,
                        "GameUSDK.getInstance().getClientId();",
                        "1. 在登录回调GameULoginListener.loginSuccess(GameUser)中调用。" +
                                "\n\n" +
                                "2. 传给服务端进行登录校验。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：获取平台ID(渠道PID)",
                        false,
                        sEvent.GAME_EVENT.hasGetPlatformId,
                        "GameUSDK.getInstance().getPlatformId();",
                        "1. 在登录回调GameULoginListener.loginSuccess(GameUser)中调用。" +
                                "\n\n" +
                                "2. 传给服务端，服务端根据平台ID+子游戏ID进行配服。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：获取子游戏ID",
                        false,
                        sEvent.GAME_EVENT.hasGetChildGameId,
                        "GameUSDK.getInstance().getChildGameId();",
                        "1. 在登录回调GameULoginListener.loginSuccess(GameUser)中调用。" +
                                "\n\n" +
                                "2. 传给服务端，服务端根据平台ID+子游戏ID进行配服。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：选择服务器",
                        false,
                        sEvent.GAME_EVENT.hasChooseServer,
                        "GameUSDK.getInstance().reportData(GameUGameData);",
                        "1. 玩家进入服务器时调用。" +
                                "\n\n" +
                                "2. 事件顺序：选服 -> 创角(没角色时) -> 进游 -> 升级" +
                                "\n\n" +
                                "3. 必填参数：服务器ID、服务器名称。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：创建角色",
                        false,
                        sEvent.GAME_EVENT.hasCreateRole,
                        "GameUSDK.getInstance().reportData(GameUGameData);",
                        "1. 玩家创建角色时调用(玩家还没有角色)。" +
                                "\n\n" +
                                "2. 事件顺序：选服 -> 创角(没角色时) -> 进游 -> 升级" +
                                "\n\n" +
                                "3. 必填参数：服务器ID、服务器名称、角色ID、角色名称、角色等级、创角时间(秒)、战力值(用于部分渠道做活动)。" +
                                "\n\n" +
                                "4. 参数【服务器ID、角色ID】建议使用纯数字。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：进入游戏",
                        false,
                        sEvent.GAME_EVENT.hasEnterGame,
                        "GameUSDK.getInstance().reportData(GameUGameData);",
                        "1. 玩家角色进入游戏时调用。" +
                                "\n\n" +
                                "2. 事件顺序：选服 -> 创角(没角色时) -> 进游 -> 升级" +
                                "\n\n" +
                                "3. 必填参数：服务器ID、服务器名称、角色ID、角色名称、角色等级、创角时间(秒)、战力值(用于部分渠道做活动)。" +
                                "\n\n" +
                                "4. 参数【服务器ID、角色ID】建议使用纯数字。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：角色升级",
                        false,
                        sEvent.GAME_EVENT.hasRoleUpdate,
                        "GameUSDK.getInstance().reportData(GameUGameData);",
                        "1. 玩家角色升级时调用。" +
                                "\n\n" +
                                "2. 事件顺序：选服 -> 创角(没角色时) -> 进游 -> 升级" +
                                "\n\n" +
                                "3. 必填参数：服务器ID、服务器名称、角色ID、角色名称、角色等级、创角时间(秒)、战力值(用于部分渠道做活动)。" +
                                "\n\n" +
                                "4. 参数【服务器ID、角色ID】建议使用纯数字。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：充值",
                        false,
                        sEvent.GAME_EVENT.hasPay,
                        "GameUSDK.getInstance().pay(GameUOrder);",
                        "1. 需要登录并进入游戏才能调用。" +
                                "\n\n" +
                                "2. 需要在主线程调用。" +
                                "\n\n" +
                                "3. 必填参数：CP订单ID、商品ID、商品名称、金额(总价格)、比例(1人民币兑换多少元宝)、充值元宝数(本次充值)、服务器ID、服务器名称、角色ID、角色名称、角色等级、下单时间、签名(由服务器生成)。" +
                                "\n\n" +
                                "4. 为了安全，请不要在客户端进行签名和校验！！！"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：注销登录",
                        false,
                        sEvent.GAME_EVENT.hasLogout,
                        "GameUSDK.getInstance().logout(activity, GameULogoutListener);",
                        "1. 用于游戏内主动注销登录。" +
                                "\n\n" +
                                "2. 必须在登录之后。" +
                                "\n\n" +
                                "3. 游戏需在GameULogoutListener.logoutSuccess()回调中返回到游戏登录界面，并主动调用登录接口。"
                )
        );

        sGameEventItems.add(
                new EventItem(
                        "游戏事件：退出游戏",
                        false,
                        sEvent.GAME_EVENT.hasExit,
                        "GameUSDK.getInstance().exit(activity, GameUExitListener);",
                        "1. 在游戏主Activity的onBackPressed()方法中调用。" +
                                "\n\n" +
                                "2. 需要删除代码：supper.onBackPressed()。"
                )
        );

        // The switch-account flag has no prerequisite in handleEvent.
        sGameEventItems.add(
                new EventItem(
                        "悬浮窗事件：切换账号",
                        false,
                        sEvent.GAME_EVENT.hasCallbackSwitchAccountListener,
                        "GameUSDK.getInstance().setSwitchAccountListener(GameUSwitchAccountListener);",
                        "1. 在init()初始化接口前面调用。" +
                                "\n\n" +
                                "2. 游戏需在GameUSwitchAccountListener.logoutSuccess()回调中返回到游戏登录界面，并主动调用登录接口。"
                )
        );
    }

    /**
     * Fills sPackageInfoItems with the app label, package name, version name and code, and target
     * SDK; the min SDK row is added only on API 24 and up, where ApplicationInfo.minSdkVersion
     * exists.
     */
    private static void ensurePackageInfo() {
        PackageManager pm = sContext.getPackageManager();
        String packageName = sContext.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        sPackageInfoItems.add(new InfoItem("游戏名称", applicationInfo.loadLabel(pm).toString()));
        sPackageInfoItems.add(new InfoItem("包名", packageName));
        sPackageInfoItems.add(new InfoItem("版本号", packageInfo.versionName));
        // Concatenating with "" turns the int fields into strings for InfoItem.
        sPackageInfoItems.add(new InfoItem("版本码", packageInfo.versionCode + ""));
        sPackageInfoItems.add(new InfoItem("目标SDK版本", applicationInfo.targetSdkVersion + ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sPackageInfoItems.add(new InfoItem("最小SDK版本", applicationInfo.minSdkVersion + ""));
        }
    }

    /**
     * Records which integration steps have happened; flags only ever become true. Login needs
     * init; choose-server, logout and the three ID getters need login; create-role and enter-game
     * need choose-server; role-update and pay need enter-game. An event that arrives before its
     * prerequisite is dropped, not stored for later.
     */
    private static void handleEvent(EventManager.Event event) {
        switch (event.getFlag()) {

            case EventManager.Event.EVENT_ACTIVITY_CREATE:
                sEvent.ACTIVITY_EVENT.hasOnCreate = true;
                break;
            case EventManager.Event.EVENT_ACTIVITY_START:
                sEvent.ACTIVITY_EVENT.hasOnStart = true;
                break;
            case EventManager.Event.EVENT_ACTIVITY_RESUME:
                sEvent.ACTIVITY_EVENT.hasOnResume = true;
                break;
            case EventManager.Event.EVENT_ACTIVITY_PAUSE:
                sEvent.ACTIVITY_EVENT.hasOnPause = true;
                break;
            case EventManager.Event.EVENT_ACTIVITY_STOP:
                sEvent.ACTIVITY_EVENT.hasOnStop = true;
                break;
            case EventManager.Event.EVENT_ACTIVITY_RESTART:
                sEvent.ACTIVITY_EVENT.hasOnRestart = true;
                break;
            case EventManager.Event.EVENT_ACTIVITY_DESTORY:
                sEvent.ACTIVITY_EVENT.hasOnDestroy = true;
                break;

            case EventManager.Event.EVENT_ACTIVITY_RESULT:
                sEvent.ACTIVITY_EVENT.hasOnActivityResult = true;
                break;

            case EventManager.Event.EVENT_ACTIVITY_NEWINTENT:
                sEvent.ACTIVITY_EVENT.hasOnNewIntent = true;
                break;
            case EventManager.Event.EVENT_ACTIVITY_CONFIGURATION_CHANGED:
                sEvent.ACTIVITY_EVENT.hasOnConfigurationChanged = true;
                break;
            case EventManager.Event.EVENT_ACTIVITY_PERMISSIONS_RESULT:
                sEvent.ACTIVITY_EVENT.hasOnRequestPermissionsResult = true;
                break;

            // Init has no prerequisite and unlocks the login check.
            case EventManager.Event.EVENT_POLYMERIZATION_INIT:
                sEvent.GAME_EVENT.hasInit = true;
                break;
            // A login reported before init is ignored and is not replayed after init arrives.
            case EventManager.Event.EVENT_POLYMERIZATION_LOGIN:
                if (sEvent.GAME_EVENT.hasInit) {
                    sEvent.GAME_EVENT.hasLogin = true;
                }
                break;
            // Choose-server counts only after login, and only when the extras carry a non-empty
            // zoneId and zoneName.
            case EventManager.Event.EVENT_POLYMERIZATION_CHOOSE_SERVER:
                if (sEvent.GAME_EVENT.hasLogin) {
                    HashMap<String, String> extra = event.getExtra();
                    if (extra != null) {
                        String zoneId = extra.get("zoneId");
                        String zoneName = extra.get("zoneName");
                        if (!TextUtils.isEmpty(zoneId) && !TextUtils.isEmpty(zoneName)) {
                            sEvent.GAME_EVENT.hasChooseServer = true;
                        }
                    }
                }
                break;
            // Create-role and enter-game both need an earlier choose-server plus non-empty zone
            // ID, zone name, role ID, role name, role create time and level; the create-time key
            // is read as "RoleCreateTime" with a capital R.
            case EventManager.Event.EVENT_POLYMERIZATION_CREATE_ROLE:

                if (sEvent.GAME_EVENT.hasChooseServer) {
                    HashMap<String, String> extra = event.getExtra();
                    if (extra != null) {
                        String zoneId = extra.get("zoneId");
                        String zoneName = extra.get("zoneName");
                        String roleId = extra.get("roleId");
                        String roleName = extra.get("roleName");
                        String roleCreateTime = extra.get("RoleCreateTime");
                        String roleLevel = extra.get("roleLevel");
                        // All six values must be non-empty; a null extras map or any empty field
                        // leaves the flag false until a later complete report arrives.
                        if (!TextUtils.isEmpty(zoneId) && !TextUtils.isEmpty(zoneName) && !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(roleCreateTime) && !TextUtils.isEmpty(roleLevel)) {
                            sEvent.GAME_EVENT.hasCreateRole = true;
                        }
                    }
                }
                break;
            case EventManager.Event.EVENT_POLYMERIZATION_ENTER_GAME:
                if (sEvent.GAME_EVENT.hasChooseServer) {
                    HashMap<String, String> extra = event.getExtra();
                    if (extra != null) {
                        String zoneId = extra.get("zoneId");
                        String zoneName = extra.get("zoneName");
                        String roleId = extra.get("roleId");
                        String roleName = extra.get("roleName");
                        String roleCreateTime = extra.get("RoleCreateTime");
                        String roleLevel = extra.get("roleLevel");
                        if (!TextUtils.isEmpty(zoneId) && !TextUtils.isEmpty(zoneName) && !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(roleCreateTime) && !TextUtils.isEmpty(roleLevel)) {
                            sEvent.GAME_EVENT.hasEnterGame = true;
                        }
                    }
                }
                break;
            // Role update checks the same six fields but also needs enter-game to have been seen.
            case EventManager.Event.EVENT_POLYMERIZATION_ROLE_UPDATE:
                if (sEvent.GAME_EVENT.hasEnterGame) {
                    HashMap<String, String> extra = event.getExtra();
                    if (extra != null) {
                        String zoneId = extra.get("zoneId");
                        String zoneName = extra.get("zoneName");
                        String roleId = extra.get("roleId");
                        String roleName = extra.get("roleName");
                        String roleCreateTime = extra.get("RoleCreateTime");
                        String roleLevel = extra.get("roleLevel");
                        if (!TextUtils.isEmpty(zoneId) && !TextUtils.isEmpty(zoneName) && !TextUtils.isEmpty(roleId) && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(roleCreateTime) && !TextUtils.isEmpty(roleLevel)) {
                            sEvent.GAME_EVENT.hasRoleUpdate = true;
                        }
                    }
                }
                break;
            // Pay needs enter-game, but its extras are not checked.
            case EventManager.Event.EVENT_POLYMERIZATION_PAY:
                if (sEvent.GAME_EVENT.hasEnterGame) {
                    sEvent.GAME_EVENT.hasPay = true;
                }
                break;
            // Logout counts only after login.
            case EventManager.Event.EVENT_POLYMERIZATION_LOGOUT:
                if (sEvent.GAME_EVENT.hasLogin) {
                    sEvent.GAME_EVENT.hasLogout = true;
                }
                break;

            // Exit has no prerequisite.
            case EventManager.Event.EVENT_POLYMERIZATION_EXIT:
                sEvent.GAME_EVENT.hasExit = true;
                break;

            // The three ID getters count only after login; a call made earlier is not counted.
            case EventManager.Event.EVENT_POLYMERIZATION_GET_CHILD_GAME_ID:
                if (sEvent.GAME_EVENT.hasLogin) {
                    sEvent.GAME_EVENT.hasGetChildGameId = true;
                }
                break;

            case EventManager.Event.EVENT_POLYMERIZATION_GET_PLATFORM_ID:
                if (sEvent.GAME_EVENT.hasLogin) {
                    sEvent.GAME_EVENT.hasGetPlatformId = true;
                }
                break;
            case EventManager.Event.EVENT_POLYMERIZATION_GET_CLIENT_ID:
                if (sEvent.GAME_EVENT.hasLogin) {
                    sEvent.GAME_EVENT.hasGetClientId = true;
                }
                break;

            // Recorded without a prerequisite, so registering the listener before or after init
            // both count.
            case EventManager.Event.EVENT_POLYMERIZATION_CALLBACK_SWITCH_ACCOUNT_LISTENER:
                sEvent.GAME_EVENT.hasCallbackSwitchAccountListener = true;
                break;

            // Sets the flag that the inheritance row in ensureEventItems reads.
            case EventManager.Event.EVENT_APPLICATION_ATTACH:
                sEvent.APPLICATION_EVENT.isExtendsGameUSDKApplication = true;
                break;
        }
    }

    /**
     * Common row type, so one adapter can mix title, info and event rows; getType selects the view
     * holder.
     */
    private interface Item {
        int getType();
    }

    /**
     * These values double as ListView view types, so they must stay within 0 to getViewTypeCount()
     * minus one.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_INFO = 1;
    private static final int TYPE_EVENT = 2;

    /**
     * 列表项类型
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {
    }

    /**
     * Section heading row between check groups.
     */
    private static class TitleItem implements Item {

        String title;

        public TitleItem(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return TYPE_TITLE;
        }
    }

    /**
     * Label and value row for package info.
     */
    private static class InfoItem implements Item {

        String label;

        String info;

        public InfoItem(String label, String info) {
            this.label = label;
            this.info = info;
        }

        @Override
        public int getType() {
            return TYPE_INFO;
        }
    }

    /**
     * One check row: a label, whether it is optional, whether it passed, an API or config snippet
     * and tips text, all fixed when the row is built.
     */
    private static class EventItem implements Item {

        String label;

        /**
         * true 选接 false 必接
         */
        boolean optional;

        /**
         * true 已接入 false 未接入
         */
        boolean ready;

        String api;

        String tips;

        /**
         * Leaves tips null; every row built in ensureEventItems uses the five-argument
         * constructor.
         */
        public EventItem(String label, boolean optional, boolean ready, String api) {
            this.label = label;
            this.optional = optional;
            this.ready = ready;
            this.api = api;
        }

        public EventItem(String label, boolean optional, boolean ready, String api, String tips) {
            this.label = label;
            this.optional = optional;
            this.ready = ready;
            this.api = api;
            this.tips = tips;
        }

        @Override
        public int getType() {
            return TYPE_EVENT;
        }
    }

    /**
     * Adapter over the combined list; rows are recycled per view type, with each view's ViewHolder
     * kept in its tag.
     */
    private static class EventAdapter extends BaseAdapter {

        private final List<Item> items;

        public EventAdapter(List<Item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the row ID; the list is never changed while the adapter is in use.
            return position;
        }

        /**
         * A holder is created only when no recycled view is offered. ListView hands back a
         * convertView only of the same view type, so the holder read from its tag matches the item
         * it is asked to show.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = getItem(position);

            ViewHolder holder = null;
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case TYPE_EVENT:
                        holder = new EventViewHolder(parent);
                        break;
                    case TYPE_INFO:
                        holder = new InfoViewHolder(parent);
                        break;
                    case TYPE_TITLE:
                        holder = new TitleViewHolder(parent);
                        break;
                }
                convertView = holder.getItemView();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.show(item);

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // Delegates to the item's own type, which is one of the three TYPE constants.
            return getItem(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            // Three types: TYPE_TITLE, TYPE_INFO and TYPE_EVENT.
            return 3;
        }
    }

    /**
     * Owns one row view and binds an item of type T into it; getView uses the raw type, so correct
     * binding depends on view types matching.
     */
    private interface ViewHolder<T extends Item> {

        View getItemView();

        void show(T t);
    }

    /**
     * Renders an event row as one line of colored text.
     */
    private static class EventViewHolder implements ViewHolder<EventItem> {

        private final TextView labelView;

        private final LinearLayout itemView;

        public EventViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            itemView = new LinearLayout(context);
            itemView.setPadding(ViewUtils.dp2px(15), ViewUtils.dp2px(7), ViewUtils.dp2px(15), ViewUtils.dp2px(7));
            itemView.setOrientation(LinearLayout.VERTICAL);

            labelView = new TextView(context);
            labelView.setTextSize(15);

            itemView.addView(labelView);
        }

        @Override
        public View getItemView() {
            return itemView;
        }

        /**
         * Required rows read pass or fail, with the tag and the result word colored green or red;
         * optional rows read connected or not connected, and only the tag turns green when ready.
         */
        @Override
        public void show(EventItem item) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            if (!item.optional) {
                ssb.append("【必接】").append(item.label).append("：");
                if (item.ready) {
                    ssb.append("通过");
                    // Range 0 to 4 covers the four-character bracketed tag at the start of the
                    // line.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // The last 2 characters are the pass word just appended.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), ssb.length() - 2, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    ssb.append("不通过");
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#B22222")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // The last 3 characters are the fail word just appended.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#B22222")), ssb.length() - 3, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else {
                ssb.append("【选接】").append(item.label).append("：");
                if (item.ready) {
                    ssb.append("已接入");
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    ssb.append("未接入");
                }
            }
            // Base color is black; the spans override only the tag and result ranges.
            labelView.setTextColor(Color.BLACK);
            labelView.setText(ssb);
        }
    }

    private static class InfoViewHolder implements ViewHolder<InfoItem> {

        private final TextView infoView;

        public InfoViewHolder(ViewGroup parent) {
            Context context = parent.getContext();

            infoView = new TextView(context);
            infoView.setTextSize(15);
            infoView.setTextColor(Color.BLACK);
            infoView.setPadding(ViewUtils.dp2px(25), ViewUtils.dp2px(7), ViewUtils.dp2px(25), ViewUtils.dp2px(7));
        }

        @Override
        public View getItemView() {
            return infoView;
        }

        @Override
        public void show(InfoItem item) {
            // Html.fromHtml renders the value in orange after the label and a full-width colon.
            String html = item.label + "：<font color='#FF8800'>" + item.info + "</font>";
            infoView.setText(Html.fromHtml(html));
        }
    }

    /**
     * Bold, centered, 50dp-high section heading.
     */
    private static class TitleViewHolder implements ViewHolder<TitleItem> {

        private final TextView labelView;

        public TitleViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            labelView = new TextView(context);
            labelView.setTextSize(17);
            labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(50)));
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextColor(Color.BLACK);
            labelView.getPaint().setFakeBoldText(true);
        }

        @Override
        public View getItemView() {
            return labelView;
        }

        @Override
        public void show(TitleItem item) {
            labelView.setText(item.title);
        }
    }

    /**
     * Horizontal pair of text views, label then content, used in the tips overlay; a LinearLayout
     * is horizontal by default.
     */
    public static class TipItemView extends LinearLayout {

        private TextView labelView;

        private TextView contentView;

        public TipItemView(Context context) {
            super(context);
            init();
        }

        public TipItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public TipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        public TipItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init();
        }

        /**
         * Every constructor calls this, so both child views exist before any setter runs.
         */
        private void init() {
            labelView = new TextView(getContext());
            this.addView(labelView);

            contentView = new TextView(getContext());
            this.addView(contentView);
        }

        public void setLabel(String label) {
            labelView.setText(label);
        }

        public void setLabelColor(int color) {
            labelView.setTextColor(color);
        }

        public void setLabelSize(float size) {
            labelView.setTextSize(size);
        }

        public void setContent(String content) {
            contentView.setText(content);
        }

        public void setContentColor(int color) {
            contentView.setTextColor(color);
        }

        public void setContentSize(float size) {
            contentView.setTextSize(size);
        }
    }

    /**
     * Groups the three flag sets; the single instance sEvent lives as long as the process, so
     * results build up across Activities and across openings of the overlay.
     */
    private static final class CheckEvent {
        public final ApplicationEvent APPLICATION_EVENT = new ApplicationEvent();
        public final ActivityEvent ACTIVITY_EVENT = new ActivityEvent();
        public final GameEvent GAME_EVENT = new GameEvent();
    }

    /**
     * One flag per forwarded Activity callback, each set by handleEvent with no prerequisite.
     */
    private static final class ActivityEvent {

        private boolean hasOnCreate;

        private boolean hasOnStart;

        private boolean hasOnResume;

        private boolean hasOnPause;

        private boolean hasOnStop;

        private boolean hasOnRestart;

        private boolean hasOnDestroy;

        private boolean hasOnActivityResult;

        private boolean hasOnNewIntent;

        private boolean hasOnConfigurationChanged;

        private boolean hasOnRequestPermissionsResult;

    }

    /**
     * Set on EVENT_APPLICATION_ATTACH.
     */
    private static final class ApplicationEvent {
        private boolean isExtendsGameUSDKApplication;
    }

    /**
     * Game flow flags; most are set only after a prerequisite flag, as laid out in handleEvent.
     */
    private static final class GameEvent {

        private boolean hasInit;

        private boolean hasLogin;

        /**
         * 上报参数需包含服务器ID和服务器名称，才认为已经接入【选服】事件
         */
        private boolean hasChooseServer; //选服

        /**
         * 上报参数需包含服务器ID、服务器名称、角色ID、角色名称、角色等级、创角时间，才认为已经接入【创角】事件
         */
        private boolean hasCreateRole; //创角

        private boolean hasEnterGame; // 进入游戏

        private boolean hasRoleUpdate; //角色升级

        private boolean hasPay;

        private boolean hasLogout;

        private boolean hasExit;

        private boolean hasGetPlatformId;

        private boolean hasGetChildGameId;

        private boolean hasGetClientId;

        private boolean hasCallbackSwitchAccountListener;
    }
}
