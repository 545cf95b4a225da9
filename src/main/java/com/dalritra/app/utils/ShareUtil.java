/*
 * Builds Android ACTION_SEND share intents for text and JPEG images. A plain chooser lists every
 * matching app; the targeted methods narrow the share to a single activity. Each targeted method
 * queries the package manager for activities that accept the type. It walks them in query order,
 * keeping the first whose application label equals a *_LABEL constant and whose activity label
 * contains a *_DESC constant (or QZONE_LABEL). That one intent is wrapped in a chooser, and a
 * Toast reports a failed launch or a missing match. The small wrappers only supply label pairs to
 * shareImage or shareText, so they share that matching path.
 */
package com.dalritra.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.dalritra.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static methods; the only shared state is the constant label strings, and
 * every call builds its own intents and list.
 */
public class ShareUtil
{

    /**
     * The *_LABEL constants are compared with String.equals against the application label, and the
     * *_DESC constants with String.contains against the activity label. Both labels come from
     * loadLabel in the device's current language, so a match depends on the installed app and the
     * system locale. FRIEND_LABEL and WECHAT_LABEL hold the same text, so those two targets differ
     * only by their DESC substring.
     */
    private static final String FRIEND_DESC = "发送到朋友圈";

    private static final String FRIEND_LABEL = "微信";

    private static final String QQ_DESC = "发送给好友";

    private static final String QQ_LABEL = "QQ";

    private static final String QZONE_DESC = "QQ空间";

    private static final String QZONE_LABEL = "QQ空间";

    private static final String SMS_DESC = "短信";

    private static final String SMS_LABEL = "短信";

    private static final String WECHAT_DESC = "发送给朋友";

    private static final String WECHAT_LABEL = "微信";

    private static final String WEIBO_DESC = "微博";

    private static final String WEIBO_LABEL = "微博";

    /**
     * Resolves the string resource with the given context and passes the text to share(Context,
     * String), so both overloads produce the same chooser.
     */
    public static void share(Context activity, int shareTextResId)
    {
        share(activity, activity.getString(shareTextResId));
    }

    /**
     * Unfiltered text share: every activity accepting text/plain appears in the system chooser,
     * and R.string.action_share serves as both the subject extra and the chooser title.
     */
    public static void share(Context activity, String shareBody)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.action_share));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The flag is set on the wrapped send intent; the chooser built on the next line is the
        // intent actually passed to startActivity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent,
                activity.getString(R.string.action_share)));
    }

    /**
     * Image share to one target picked by labels: appLabel must equal the application label
     * exactly, and activityDesc must be a substring of the activity label. For example,
     * shareImageToQQ passes QQ_LABEL and QQ_DESC, so only an activity of an app labelled QQ_LABEL
     * whose own label contains QQ_DESC is used.
     */
    public static void shareImage(Context context, Uri imageViewUri, String appLabel,
                                  String activityDesc)
    {
        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // MATCH_DEFAULT_ONLY keeps only activities that handle the DEFAULT category, which
        // startActivity needs for an implicit send. If the list is empty, the if below has no
        // else, so the method returns silently with no Toast.
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfos.isEmpty())
        {
            for (ResolveInfo resInfo : resInfos)
            {
                // A fresh intent is built per candidate so each can be pinned to its own package
                // and class. The explicit component makes the chooser offer exactly that activity.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                ActivityInfo targetInfo = resInfo.activityInfo;
                intent.putExtra(Intent.EXTRA_STREAM, imageViewUri);
                intent.setPackage(targetInfo.packageName);
                intent.setClassName(targetInfo.packageName, resInfo.activityInfo.name);
                // found is reset for every candidate, so the app check and the activity check must
                // both pass on the same ResolveInfo.
                boolean found = false;
                Context ctx = context.getApplicationContext();
                PackageManager pm = ctx.getPackageManager();
                // Labels are loaded through the application context's PackageManager; toString
                // turns the CharSequence labels into Strings for equals and contains.
                String packageLabel = resInfo.activityInfo.applicationInfo.loadLabel(pm)
                        .toString();
                String activityLabel = resInfo.loadLabel(pm).toString();
                if (packageLabel.equals(appLabel))
                {
                    found = true;
                }
                if (found && activityLabel.contains(activityDesc))
                {
                    targetShareIntents.add(intent);
                    // The break stops at the first match in query order, so the list holds at most
                    // one intent, even when an app exposes several matching activities.
                    break;
                }
            }
            if (!targetShareIntents.isEmpty())
            {
                // remove(0) takes the single matched intent as the chooser's target and leaves the
                // list empty.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0),
                        "选择分享");
                if (chooserIntent == null)
                {
                    return;
                }
                // Because the list is now empty, EXTRA_INITIAL_INTENTS receives a zero-length
                // array and adds no extra entries to the chooser.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toArray(new Parcelable[] {}));
                try
                {
                    context.startActivity(chooserIntent);
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    // A launch failure is reported as a Toast naming appLabel instead of
                    // propagating the exception.
                    Toast.makeText(context, "您似乎没有安装" + appLabel, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                // Candidates existed but none matched both labels, so a generic Toast is shown.
                Toast.makeText(context, "找不到可分享的应用组件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unfiltered image share with a caller-chosen chooser title. Unlike the label-matching
     * variants, it catches no exception from startActivity.
     */
    public static void shareImage(Context context, Uri uri, String title)
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/jpeg");
        context.startActivity(Intent.createChooser(share, title));
    }
    
    /**
     * Image share pinned to FRIEND_LABEL and FRIEND_DESC. The description travels only under the
     * custom "Kdescription" extra and not EXTRA_TEXT, so the receiver gets it only if it reads
     * that key.
     */
    public static void shareImageTextToFriend(Context context, Uri imageViewUri, String Kdescription)
    {

        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfos.isEmpty())
        {
            for (ResolveInfo resInfo : resInfos)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ActivityInfo targetInfo = resInfo.activityInfo;
                intent.putExtra(Intent.EXTRA_STREAM, imageViewUri);
                intent.setType("image/jpeg");
                // "Kdescription" is a literal key that this class defines; no standard receiver is
                // bound to read it.
                intent.putExtra("Kdescription", Kdescription);
                intent.setPackage(targetInfo.packageName);
                intent.setClassName(targetInfo.packageName, resInfo.activityInfo.name);
                Context ctx = context.getApplicationContext();
                PackageManager pm = ctx.getPackageManager();
                String packageLabel = resInfo.activityInfo.applicationInfo.loadLabel(pm)
                        .toString();
                String activityLabel = resInfo.loadLabel(pm).toString();
                // Both label checks sit in one condition here, with the same effect as the found
                // flag in shareImage.
                if (packageLabel.equals(FRIEND_LABEL) && activityLabel.contains(FRIEND_DESC))
                {
                    targetShareIntents.add(intent);
                    break;
                }
            }
            if (!targetShareIntents.isEmpty())
            {
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享");
                if (chooserIntent == null)
                {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toArray(new Parcelable[] {}));
                try
                {
                    context.startActivity(chooserIntent);
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    // WECHAT_LABEL holds the same text as FRIEND_LABEL, so the Toast names the
                    // same app label that was matched.
                    Toast.makeText(context, "您似乎没有安装" + WECHAT_LABEL, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(context, "找不到可分享的应用组件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Image share pinned to QZONE_LABEL. The description goes under both "Kdescription" and
     * EXTRA_TEXT, so receivers that only read the standard text extra still get it.
     */
    public static void shareImageTextToQzone(Context context, Uri imageViewUri, String Kdescription)
    {
        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfos.isEmpty())
        {
            for (ResolveInfo resInfo : resInfos)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ActivityInfo targetInfo = resInfo.activityInfo;
                intent.putExtra(Intent.EXTRA_STREAM, imageViewUri);
                intent.setType("image/jpeg");
                intent.putExtra("Kdescription", Kdescription);
                intent.putExtra(Intent.EXTRA_TEXT, Kdescription);
                intent.setPackage(targetInfo.packageName);
                intent.setClassName(targetInfo.packageName, resInfo.activityInfo.name);
                Context ctx = context.getApplicationContext();
                PackageManager pm = ctx.getPackageManager();
                String packageLabel = resInfo.activityInfo.applicationInfo.loadLabel(pm)
                        .toString();
                String activityLabel = resInfo.loadLabel(pm).toString();
                // QZONE_LABEL is used for both checks: the application label must equal it, and
                // the activity label must contain it.
                if (packageLabel.equals(QZONE_LABEL) && activityLabel.contains(QZONE_LABEL))
                {
                    targetShareIntents.add(intent);
                    break;
                }
            }
            if (!targetShareIntents.isEmpty())
            {
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享");
                if (chooserIntent == null)
                {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toArray(new Parcelable[] {}));
                try
                {
                    context.startActivity(chooserIntent);
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    Toast.makeText(context, "您似乎没有安装" + QZONE_LABEL, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                // Unlike the generic image path, a missing match is reported with the same
                // not-installed Toast as a launch failure.
                Toast.makeText(context, "您似乎没有安装" + QZONE_LABEL, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Image share pinned to WEIBO_LABEL and WEIBO_DESC, with the description in both
     * "Kdescription" and EXTRA_TEXT.
     */
    public static void shareImageTextToWeibo(Context context, Uri imageViewUri, String Kdescription)
    {
        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfos.isEmpty())
        {
            for (ResolveInfo resInfo : resInfos)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ActivityInfo targetInfo = resInfo.activityInfo;
                intent.putExtra(Intent.EXTRA_STREAM, imageViewUri);
                intent.setType("image/jpeg");
                intent.putExtra("Kdescription", Kdescription);
                intent.putExtra(Intent.EXTRA_TEXT, Kdescription);
                intent.setPackage(targetInfo.packageName);
                intent.setClassName(targetInfo.packageName, resInfo.activityInfo.name);
                Context ctx = context.getApplicationContext();
                PackageManager pm = ctx.getPackageManager();
                String packageLabel = resInfo.activityInfo.applicationInfo.loadLabel(pm)
                        .toString();
                String activityLabel = resInfo.loadLabel(pm).toString();

                // Logs every candidate's application and activity labels, which are the values the
                // check below compares against.
                Log.i("XXXXXXXXXXXXXXXX", packageLabel + "    " + activityLabel);
                if (packageLabel.equals(WEIBO_LABEL) && activityLabel.contains(WEIBO_DESC))
                {
                    targetShareIntents.add(intent);
                    break;
                }
            }
            if (!targetShareIntents.isEmpty())
            {
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享");
                if (chooserIntent == null)
                {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toArray(new Parcelable[] {}));
                try
                {
                    context.startActivity(chooserIntent);
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    Toast.makeText(context, "您似乎没有安装" + WEIBO_LABEL, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                // No match leads to the same not-installed Toast used for a launch failure.
                Toast.makeText(context, "您似乎没有安装" + WEIBO_LABEL, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Delegates to the label-matching shareImage with the QQ_LABEL and QQ_DESC pair.
     */
    public static void shareImageToQQ(Context activity, Uri imageViewUri)
    {
        shareImage(activity, imageViewUri, QQ_LABEL, QQ_DESC);
    }

    /**
     * Delegates to the label-matching shareImage with the WECHAT_LABEL and WECHAT_DESC pair.
     */
    public static void shareImageToWechat(Context activity, Uri imageViewUri)
    {
        shareImage(activity, imageViewUri, WECHAT_LABEL, WECHAT_DESC);
    }

    /**
     * Text share to a single labelled target. Both the query and the outgoing intent are typed
     * text/plain and carry EXTRA_TEXT, so the candidate must accept plain text.
     */
    public static void shareText(Context context, String text, String appLabel, String activityDesc)
    {
        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfos.isEmpty())
        {
            for (ResolveInfo resInfo : resInfos)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                ActivityInfo targetInfo = resInfo.activityInfo;
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setPackage(targetInfo.packageName);
                intent.setClassName(targetInfo.packageName, resInfo.activityInfo.name);
                // As in shareImage, found is reset per candidate, so the equals on appLabel and
                // the contains on activityDesc must both hold for the same activity.
                boolean found = false;
                Context ctx = context.getApplicationContext();
                PackageManager pm = ctx.getPackageManager();
                String packageLabel = resInfo.activityInfo.applicationInfo.loadLabel(pm)
                        .toString();
                String activityLabel = resInfo.loadLabel(pm).toString();
                if (packageLabel.equals(appLabel))
                {
                    found = true;
                }
                if (found && activityLabel.contains(activityDesc))
                {
                    targetShareIntents.add(intent);
                    // The first match in query order ends the search, so at most one intent
                    // reaches the chooser.
                    break;
                }
            }
            if (!targetShareIntents.isEmpty())
            {
                // The removed intent becomes the chooser target, leaving an empty array for
                // EXTRA_INITIAL_INTENTS.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "选择分享");
                if (chooserIntent == null)
                {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toArray(new Parcelable[] {}));
                try
                {
                    context.startActivity(chooserIntent);
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    Toast.makeText(context, "您似乎没有安装" + appLabel, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(context, "找不到可分享的应用组件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Text variant of the FRIEND target. Candidates are found by a text/plain query, the type of
     * the intent sent, so a target must accept plain text to be found.
     */
    public static void shareTextToFriend(Context context, String Kdescription)
    {
        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfos.isEmpty())
        {
            for (ResolveInfo resInfo : resInfos)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ActivityInfo targetInfo = resInfo.activityInfo;
                // Unlike shareImageTextToFriend, the text is placed in EXTRA_TEXT as well as
                // "Kdescription".
                intent.putExtra(Intent.EXTRA_TEXT, Kdescription);
                intent.setType("text/plain");
                intent.putExtra("Kdescription", Kdescription);
                intent.setPackage(targetInfo.packageName);
                intent.setClassName(targetInfo.packageName, resInfo.activityInfo.name);
                Context ctx = context.getApplicationContext();
                PackageManager pm = ctx.getPackageManager();
                String packageLabel = resInfo.activityInfo.applicationInfo.loadLabel(pm)
                        .toString();
                String activityLabel = resInfo.loadLabel(pm).toString();
                if (packageLabel.equals(FRIEND_LABEL) && activityLabel.contains(FRIEND_DESC))
                {
                    targetShareIntents.add(intent);
                    break;
                }
            }
            if (!targetShareIntents.isEmpty())
            {
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享");
                if (chooserIntent == null)
                {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toArray(new Parcelable[] {}));
                try
                {
                    context.startActivity(chooserIntent);
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    // WECHAT_LABEL has the same text as FRIEND_LABEL, the label used for matching
                    // above.
                    Toast.makeText(context, "您似乎没有安装" + WECHAT_LABEL, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(context, "找不到可分享的应用组件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Delegates to shareText with QQ_LABEL and QQ_DESC.
     */
    public static void shareTextToQQ(Context activity, String text)
    {
        shareText(activity, text, QQ_LABEL, QQ_DESC);
    }

    /**
     * Text share pinned to QZONE_LABEL, using the same label checks as shareImageTextToQzone.
     */
    public static void shareTextToQzone(Context context, String Kdescription)
    {
        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfos.isEmpty())
        {
            for (ResolveInfo resInfo : resInfos)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ActivityInfo targetInfo = resInfo.activityInfo;
                intent.putExtra(Intent.EXTRA_TEXT, Kdescription);
                intent.setType("text/plain");
                intent.putExtra("Kdescription", Kdescription);
                // Putting EXTRA_TEXT a second time with the same value replaces the earlier entry,
                // leaving one text extra.
                intent.putExtra(Intent.EXTRA_TEXT, Kdescription);
                intent.setPackage(targetInfo.packageName);
                intent.setClassName(targetInfo.packageName, resInfo.activityInfo.name);
                Context ctx = context.getApplicationContext();
                PackageManager pm = ctx.getPackageManager();
                String packageLabel = resInfo.activityInfo.applicationInfo.loadLabel(pm)
                        .toString();
                String activityLabel = resInfo.loadLabel(pm).toString();
                if (packageLabel.equals(QZONE_LABEL) && activityLabel.contains(QZONE_LABEL))
                {
                    targetShareIntents.add(intent);
                    break;
                }
            }
            if (!targetShareIntents.isEmpty())
            {
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享");
                if (chooserIntent == null)
                {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toArray(new Parcelable[] {}));
                try
                {
                    context.startActivity(chooserIntent);
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    Toast.makeText(context, "您似乎没有安装" + QZONE_LABEL, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                // A missing match gives the not-installed Toast rather than the generic one.
                Toast.makeText(context, "您似乎没有安装" + QZONE_LABEL, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Delegates to shareText with WECHAT_LABEL and WECHAT_DESC.
     */
    public static void shareTextToWechat(Context activity, String text)
    {
        shareText(activity, text, WECHAT_LABEL, WECHAT_DESC);
    }

    /**
     * Text share pinned to WEIBO_LABEL and WEIBO_DESC, matched the same way as
     * shareImageTextToWeibo but over text/plain activities.
     */
    public static void shareTextToWeibo(Context context, String Kdescription)
    {
        ArrayList<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfos.isEmpty())
        {
            for (ResolveInfo resInfo : resInfos)
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ActivityInfo targetInfo = resInfo.activityInfo;
                intent.putExtra(Intent.EXTRA_TEXT, Kdescription);
                intent.setType("text/plain");
                intent.putExtra("Kdescription", Kdescription);
                intent.putExtra(Intent.EXTRA_TEXT, Kdescription);
                intent.setPackage(targetInfo.packageName);
                intent.setClassName(targetInfo.packageName, resInfo.activityInfo.name);
                Context ctx = context.getApplicationContext();
                PackageManager pm = ctx.getPackageManager();
                String packageLabel = resInfo.activityInfo.applicationInfo.loadLabel(pm)
                        .toString();
                String activityLabel = resInfo.loadLabel(pm).toString();
                if (packageLabel.equals(WEIBO_LABEL) && activityLabel.contains(WEIBO_DESC))
                {
                    targetShareIntents.add(intent);
                    break;
                }
            }
            if (!targetShareIntents.isEmpty())
            {
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "分享");
                if (chooserIntent == null)
                {
                    return;
                }
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetShareIntents.toArray(new Parcelable[] {}));
                try
                {
                    context.startActivity(chooserIntent);
                }
                catch (android.content.ActivityNotFoundException ex)
                {
                    Toast.makeText(context, "您似乎没有安装" + WEIBO_LABEL, Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                // A missing match and a launch failure both produce the same not-installed Toast.
                Toast.makeText(context, "您似乎没有安装" + WEIBO_LABEL, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * SMS goes through shareText, so the SMS app is found only if one of its activities accepts
     * text/plain and has labels matching SMS_LABEL and SMS_DESC.
     */
    public static void shareToSMS(Context context, String text)
    {
        shareText(context, text, SMS_LABEL, SMS_DESC);
    }
}
