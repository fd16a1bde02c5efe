/*
 * Hosts the app's five-page tab screen, keeping a radio-button tab bar and a swipeable pager in
 * step, and starts the side tasks the screen needs at launch. onCreate builds the pager and a
 * reusable update dialog, then initData fetches the splash advert, copies the bundled share image
 * to disk, starts the update check and wires the two listeners. The splash and share images are
 * written on worker threads, and their paths go into shared preferences only after a successful
 * write, so later launches can skip the copy or download. loadHandler carries network results back
 * to the main thread: message 0 starts a splash download and message 1 decides whether to show the
 * update dialog.
 */
package com.priritra.androidadvertsystem;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.model.AdvertModel;
import com.priritra.androidadvertsystem.model.UpdataModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.SystemInfoActivity;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.fragment.content.FriendsFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.HomeFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.MeFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.RelationFragment;
import com.priritra.androidadvertsystem.sns.fragment.content.WalletFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.FileUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.LazyViewPager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Static, so each new onCreate overwrites them with that instance's views.
     */
    public static RadioGroup mGroup;
    public static LazyViewPager mPager;
    private FragmentAdapter mAdapter;
    /**
     * Page index last chosen through the tab bar: 0 home, 1 friends, 2 wallet, 3 me, 4 relation.
     */
    private int mCurrentIndex = 0;
    /**
     * Filled once in initListFragment; the adapter hands out these same instances, so the order of
     * this list is the page order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Built once in onCreate and reused for every update prompt; commit, cancel and prompt are
     * views inside it.
     */
    private Dialog dialog;
    private Button commit;
    private Button cancel;
    private TextView prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The back-press clock starts at creation, so a back press within 2000 ms of launch goes
        // straight to the default back handling instead of the toast.
        mLastBackTime = System.currentTimeMillis();
        //初始化控件
        mPager = (LazyViewPager) findViewById(R.id.id_viewpager);
        mGroup = (RadioGroup) findViewById(R.id.content_rg);
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.updata_dialog_layout);
        // Back key and outside taps cannot close it; only the two buttons or onCheckComplete
        // dismiss it.
        dialog.setCancelable(false);
        commit = (Button) dialog.findViewById(R.id.updata_dialog_commit_bt);
        cancel = (Button) dialog.findViewById(R.id.updata_dialog_cancle_bt);
        prompt = (TextView) dialog.findViewById(R.id.updata_dialog_msg);
        // initData registers the RadioGroup listener, so it must run before check; checking
        // tab_home then fires that listener, which sets mCurrentIndex to 0 and the pager item.
        initData();
        mGroup.check(R.id.tab_home);
        mPager.setCurrentItem(mCurrentIndex);
        //jpush推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        // A launching intent whose jumpTo extra is "SystemInfo" opens SystemInfoActivity on top of
        // this screen once setup is done.
        String jumpTo = getIntent().getStringExtra("jumpTo");
        if ("SystemInfo".equals(jumpTo)) {//跳转到系统信息
            Intent intent = new Intent(this, SystemInfoActivity.class);
            startActivity(intent);
        }

    }

    //init几个东西
    private void initData() {
        // The advert request and the share-image copy both return at once; their results arrive
        // later on a network callback and a worker thread.
        initLoading(); //开屏
        initSharePath();// 分享图片地址
        // 检测更新
        BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
        //初始化Fragment
        initListFragment();
        // Set again after initListFragment has filled mFragments, so the pager sees all five pages.
        mPager.setAdapter(mAdapter);
        //监听viewpager
        mPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {

                LogUtils.e("--------------------" + pos + "--------------------");
                // Maps the swiped-to page back to its tab. check fires onCheckedChanged, which
                // sets mCurrentIndex and moves the pager to the page it is already on, so check is
                // called only when the tab differs.
                switch (pos) {
                    case 0:
                        if (mGroup.getCheckedRadioButtonId() != R.id.tab_home)
                            mGroup.check(R.id.tab_home);
                        break;

                    case 1:
                        if (mGroup.getCheckedRadioButtonId() != R.id.tab_friends)
                            mGroup.check(R.id.tab_friends);
                        break;

                    case 2:
                        if (mGroup.getCheckedRadioButtonId() != R.id.tab_wallet)
                            mGroup.check(R.id.tab_wallet);
                        break;

                    case 3:
                        if (mGroup.getCheckedRadioButtonId() != R.id.tab_me)
                            mGroup.check(R.id.tab_me);
                        break;
                    case 4:
                        if (mGroup.getCheckedRadioButtonId() != R.id.tab_relation)
                            mGroup.check(R.id.tab_relation);
                        break;

                }


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //点击切换
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reverse of the mapping in onPageSelected. An id outside the five tabs leaves
                // mCurrentIndex unchanged, so the pager is set to the previous index.
                switch (checkedId) {
                    case R.id.tab_home:
                        mCurrentIndex = 0;

                        break;
                    case R.id.tab_friends:
                        mCurrentIndex = 1;

                        break;
                    case R.id.tab_wallet:
                        mCurrentIndex = 2;

                        break;
                    case R.id.tab_me:

                        mCurrentIndex = 3;

                        break;
                    case R.id.tab_relation:

                        mCurrentIndex = 4;

                        break;

                }
                mPager.setCurrentItem(mCurrentIndex);
            }

        });
    }

    //加载开屏图片
    private void initLoading() {
        // Requests adverts for position id 2. Only the first advert's image becomes the splash,
        // and it is downloaded only when its URL differs from the last saved one or the cached
        // file is gone.
        HttpParams params = new HttpParams();
        params.put("posit_id", "2");
        AMRequester.getAdvert(this, params, new VolleyListener() {

            @Override
            public void onResponse(JSONObject response) {
                LogUtils.e(response.toString());
                int status = response.optInt("status");
                // Any other status is ignored, and the cached splash and its preferences stay as
                // they were.
                if (status == 200) {
                    Gson gson = new Gson();
                    AdvertModel advertModel = gson.fromJson(response.toString(), AdvertModel.class);
                    if (advertModel != null) {
                        if (advertModel.getDatalist() != null && !advertModel.getDatalist().getAdvert().isEmpty()) {
                            // The whole list goes into Globally.advert even when no download
                            // follows.
                            Globally.advert = advertModel.getDatalist().getAdvert();
                            LogUtils.e(Globally.advert.get(0).getAdvt_imgurl());
                            String savePath = SharedPreferencesUtils.getString(getApplicationContext(), "loadurlpath", "");
                            String imagePath = SharedPreferencesUtils.getString(getApplicationContext(), "loadingpath", "");
                            // Example: saved URL A and server sends B, so it downloads; server
                            // sends A but the file was deleted, so it downloads; server sends A
                            // and the file exists, so nothing is sent.
                            if (!savePath.equals(Globally.advert.get(0).getAdvt_imgurl()) || !new File(imagePath).exists()) {
                                Message msg = new Message();
                                msg.obj = Globally.advert.get(0).getAdvt_imgurl();
                                msg.what = 0;
                                // The download cannot start here; the message hands the URL to
                                // loadHandler, which starts a worker thread for it.
                                loadHandler.sendMessage(msg);
                            }
                        }
                    }

                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(error.toString());
            }
        });
    }

    // 分享图片的地址
    private void initSharePath() {
        // Reading an asset and writing a file run on a plain thread. The copy happens only when no
        // path is saved or the saved file is missing, so after one successful copy later launches
        // skip it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    LogUtils.e("----------------------------");
                    LogUtils.e("开始了");
                    String savePath = SharedPreferencesUtils.getString(getApplicationContext(), "share_name", "");
                    LogUtils.e(SharedPreferencesUtils.getString(getApplicationContext(), "share_name", ""));
                    if (savePath.equals("") || !new File(savePath).exists()) {
                        InputStream is = getAssets().open("share.png");
                        // The path is saved only when writeFile reports success, so a failed copy
                        // is tried again on the next launch.
                        boolean result = FileUtils.writeFile(is, FileUtils.getDownloadDir() + Constant.SHARE_NAME, true);
                        if (result) {
                            LogUtils.e("----------------------------");
                            LogUtils.e("完成了");
                            SharedPreferencesUtils.put(getApplicationContext(), "share_name",
                                    FileUtils.getDownloadDir() + Constant.SHARE_NAME);
                        }
                    } else {
                        LogUtils.e("----------------------------");
                        LogUtils.e("返回了");
                    }
                } catch (IOException e) {
                    // An IOException from opening the asset is only logged, and the preference
                    // stays unset.
                    e.printStackTrace();
                }

            }
        }).start();
    }

    // 初始化fragment,也就是五个主页
    private void initListFragment() {
        // The order of the adds fixes page indices 0 to 4, which must match the tab ids used in
        // both listeners.
        HomeFragment home = new HomeFragment();
        FriendsFragment friend = new FriendsFragment();
        WalletFragment wallet = new WalletFragment();
        MeFragment me = new MeFragment();
        RelationFragment relation = new RelationFragment();
        mFragments.add(home);
        mFragments.add(friend);
        mFragments.add(wallet);
        mFragments.add(me);
        mFragments.add(relation);
    }

    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, so page state lives in these five
            // objects.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    private long mLastBackTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: presses at 0 ms and 1500 ms show the toast, then fall through to super and
        // leave; presses at 0 ms and 2500 ms show the toast twice. When the toast shows, super is
        // not called, so the default back action does not run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (System.currentTimeMillis() - mLastBackTime > 2000) {
                    ToastUtils.showShortToast(this, "确定退出吗");
                    mLastBackTime = System.currentTimeMillis();
                } else {
                    return super.onKeyDown(keyCode, event);
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }


    /**
     * Update-check callback from the SDK; when the check finishes it closes this activity's own
     * update dialog.
     */
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
            dialog.dismiss();
        }

    }

    /**
     * Created as a field with the no-argument constructor, so it binds to the main thread's looper
     * while the activity is built; network callbacks post here to reach code that touches views.
     */
    private Handler loadHandler = new Handler() {
        // Last model from message 1, read by the commit click listener when it fires.
        private UpdataModel model;

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://加载开屏广告
                    final String path = (String) msg.obj;
                    // The download gets its own thread because Android refuses network I/O on the
                    // main thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                URL url = new URL(path);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setConnectTimeout(10000);
                                conn.setRequestMethod("GET");
                                int responseCode = conn.getResponseCode();
                                // Any status other than 200 ends quietly and leaves the old splash
                                // and preferences in place.
                                if (responseCode == 200) {
                                    InputStream is = conn.getInputStream();
                                    boolean ret = FileUtils.writeFile(is, FileUtils.getDownloadDir() + Constant.LOADING_NAME, true);

                                    if (ret) {
                                        // The file path is saved before the URL, and both only
                                        // after a successful write, so initLoading's URL
                                        // comparison matches only once the image is on disk.
                                        SharedPreferencesUtils.put(MainActivity.this, "loadingpath", FileUtils.getDownloadDir() + Constant.LOADING_NAME);
                                        SharedPreferencesUtils.put(getApplicationContext(), "loadurlpath", path);
                                    }
                                }
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                    break;
                case 1://检测版本
                    // Compares the installed versionCode with the server version. For example,
                    // installed 12 against server 13.0 shows the dialog, while server 12.0 or 11.0
                    // does not.
                    model = (UpdataModel) msg.obj;
                    double currentVersion = getVersion();
                    double version = model.getVersion();
                    if (currentVersion < version) {
                        prompt.setText(model.getMsg());
                        dialog.show();
                        // The listeners are set again on each message, replacing earlier ones.
                        // Commit opens the download URL in whatever app handles ACTION_VIEW and
                        // closes the dialog; it does nothing when the URL is null.
                        commit.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (model.getDownurl() != null) {
                                    Uri uri = Uri.parse(model.getDownurl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                    break;
            }
        }
    };

    /**
     * Asks the server for the latest version for system 2 and forwards the parsed model to
     * loadHandler as message 1, which decides on the main thread whether to prompt.
     */
    private void initupdata() {
        HttpParams params = new HttpParams();
        params.put("system", "2");
        AMRequester.updataVersion(this, params, new VolleyListener() {

            @Override
            public void onResponse(JSONObject response) {
                LogUtils.e(response.toString());
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    UpdataModel model = new UpdataModel();
                    model.setDownurl(data.optString("dowurl"));
                    model.setMsg(data.optString("msg"));
                    // optDouble yields NaN when the key is missing, and currentVersion < NaN is
                    // false, so no dialog is shown.
                    model.setVersion(data.optDouble("version"));
                    // obtainMessage takes a Message from the shared pool; the handler tells it
                    // apart by what = 1.
                    Message msg = loadHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = model;
                    loadHandler.sendMessage(msg);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(error.toString());
            }
        });
    }

    /**
     * Returns the installed versionCode widened to double so it can be compared with the server's
     * decimal version. If the package lookup fails, the exception is only logged and 1.0 is
     * returned.
     */
    public double getVersion() {
        double versionCode = 1.0;
        PackageManager manager = getPackageManager();
        String packageName = getPackageName();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
