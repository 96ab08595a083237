/*
 * Main screen: a bottom RadioGroup swaps fragments into one container, and a location lookup can
 * feed a city name to the forty-day weather fragment. onCreate restores or seeds a Calendar in
 * CalendarModel, posts calls to AdCommonBizUtils and GMAdUtils on the main handler, then selects
 * the first tab. The location path runs requiresPermission, getLocationInfo, getLocation,
 * onLocationChanged, then getCity. getCity hands the city on only when mFortyDayWeatherFragment
 * exists. Permission results reach EasyPermissions through onRequestPermissionsResult, and
 * EasyPermissions then fires the granted or denied callbacks.
 */
package quamero.rili.a;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import quamero.rili.a.Model.CalendarModel;
import quamero.rili.a.Utils.AdCommonBizUtils;
import quamero.rili.a.Utils.GMAdUtils;
import quamero.rili.a.ui.base.net.clients.CommonOkHttpClient;
import quamero.rili.a.ui.base.net.listeners.CommonResponseListener;
import quamero.rili.a.ui.base.net.requests.RequestParams;
import quamero.rili.a.ui.base.net.responses.DisposeDataHandle;
import quamero.rili.a.ui.bean.FortyWeatherBean;
import quamero.rili.a.ui.bean.LocationBean;
import quamero.rili.a.ui.home.FortyDayWeatherFragment;
import quamero.rili.a.ui.home.HomeFragment;
import quamero.rili.a.ui.home.ToolFragment;
import quamero.rili.a.ui.home.qxDialogView;
import quamero.rili.a.ui.home.riliPager.RiLiFragment;
import quamero.rili.a.ui.notifications.NotificationsFragment;

public class MainActivity extends AppCompatActivity implements
        RiLiFragment.OnMyEventClickListener, EasyPermissions.PermissionCallbacks, LocationListener {

    /**
     * Obtained in initDate; onDestroy writes the calendar back through it, so it must be set
     * before the activity can be destroyed.
     */
    private CalendarModel mviewModel;
    /**
     * Set only by initDate, from the ViewModel's current value or a fresh Calendar.getInstance(),
     * so it is non-null after onCreate.
     */
    private Calendar mcalendar;
    private RadioGroup bottomNavigation;
    /**
     * Both location permissions are checked and requested together; hasPermissions is true only
     * when every entry is granted.
     */
    String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Request code passed to EasyPermissions so its result callbacks belong to this request.
     */
    private final int PERMISSIONS_REQUEST = 2001;
    String TAG = "MainActivity";
    private LocationManager locationManager;
    /**
     * Boxed so that null means no fix has arrived yet; only onLocationChanged assigns these.
     */
    private Double latitude;
    private Double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // Assigned before the posts below, so the lambdas that run later on the main handler
       // capture a non-null activity.
       this.me=this;

        setContentView(R.layout.activity_main);

        // Must run before anything uses mviewModel or mcalendar.
        initDate();
        // Posting defers these calls until after onCreate has returned, instead of running them
        // during creation.
        MyApplication.getMainHandler().post(()->{
            AdCommonBizUtils.upActNext1(MainActivity.this);
            AdCommonBizUtils.upAct(MainActivity.this);
        });

        MyApplication.getMainHandler().post(()-> GMAdUtils.showfullVedioGM1(me, "YOUR_FULL_VIDEO_AD_ID", "YOUR_GM_APP_ID"));

        // With the third item hidden, users cannot tap it, so its branch runs only if that id is
        // checked from code.
        findViewById(R.id.navigation_item3).setVisibility(View.GONE);
        // 设置底部导航栏选中状态改变监听器
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Each change of the checked id builds a new fragment instance, so a tab's fragment state
        // is not kept when switching away and back.
        bottomNavigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 根据不同的ID处理不同的导航项点击事件
                switch (checkedId) {
                    case R.id.navigation_item1:
                        replaceFragment(new NotificationsFragment());

                        break;
                    case R.id.navigation_item2:
                        // 执行第二项的操作
                        replaceFragment(new HomeFragment());
                        showcp2();
                        break;
                    // The city arrives later through location and network callbacks, after
                    // mFortyDayWeatherFragment below has been assigned.
                    case R.id.navigation_item3:
                        // 执行第三项的操作
                        showcp2();
                        // 检查权限并请求定位
                        requiresPermission();

                        mFortyDayWeatherFragment= new FortyDayWeatherFragment();
                        replaceFragment(mFortyDayWeatherFragment);
                        break;
                    case R.id.navigation_item4:
                        // 执行第四项的操作
                        showcp2();
                        replaceFragment(new ToolFragment());
                        break;
                }
            }
        });
        // check() may or may not fire the listener, depending on whether item1 was already checked
        // in the layout; the explicit replace below ensures the first fragment is shown either
        // way.
        bottomNavigation.check(R.id.navigation_item1);
        replaceFragment(new NotificationsFragment());

    }
    private void showcp2() {
    }

    /**
     * Each call also increments the static counter MyApplication.scp.
     */
    private void showFullVideoAd() {
        GMAdUtils.showfullVedioGM1(me, "YOUR_FULL_VIDEO_AD_ID_2", "YOUR_GM_APP_ID");
        MyApplication.scp++;
    }
    /**
     * 请求位置权限
     */
    @SuppressLint("MissingPermission")
    private void requiresPermission() {

        // When both permissions are held, location starts at once. Otherwise an explanatory dialog
        // is shown first, and the system request happens only if the user confirms it.
        if (EasyPermissions.hasPermissions(this, perms)) {

            getLocationInfo();

        } else {

            qxDialogView qxDialogView = new qxDialogView(this);

            // EasyPermissions requests both permissions with PERMISSIONS_REQUEST; the answer comes
            // back through onRequestPermissionsResult.
            qxDialogView.setOnClickFinishListener(() -> {
                EasyPermissions.requestPermissions(this, "位置等信息是获取天气信息的必备权限", PERMISSIONS_REQUEST, perms);

            });
            // Dismissing does nothing, so no lookup happens until requiresPermission runs again.
            qxDialogView.setOnClickDismissListener(() -> {

            });

            new XPopup.Builder(this)
                    .asCustom(qxDialogView)
                    .show();

        }

    }

    //获取位置信息
    @SuppressLint("MissingPermission")
    private void getLocationInfo() {

        getLocation();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ViewModel outlives configuration changes, so a recreated activity gets this calendar
        // back in initDate.
        mviewModel.setCalendar(this.mcalendar);
        // locationManager is null when getLocation never ran; removeUpdates stops callbacks still
        // pending when no fix arrived.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        Log.d(TAG, " onPermissionsGranted  requestCode" + requestCode);
        Log.d(TAG, " onPermissionsGranted  perms.size()" + perms.size());

        // When both permissions are granted in one result, getLocationInfo runs once, on the fine
        // entry; the coarse entry is skipped because fine is in the list.
        for (int i = 0; i < perms.size(); i++) {
            Log.d(TAG, " onPermissionsGranted  perms" + perms.get(i).toString());

            // A fine-location grant starts the lookup. A coarse-only grant starts it too.
            if (perms.get(i).equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    || (perms.get(i).equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && !perms.contains(Manifest.permission.ACCESS_FINE_LOCATION))) {

                Log.d(TAG, " onPermissionsGranted  " + "getLocationInfo");

                getLocationInfo();

            }

        }


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent "don't ask again" denial leads to the settings dialog; an ordinary
        // denial leaves the location unset.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            //前往设置页面
            new AppSettingsDialog.Builder(this).build().show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);


    }
    /**
     * replace removes whatever fragment is in the container. commit() schedules the change
     * asynchronously and throws if called after the activity state has been saved.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.nav_host_fragment_activity_main, fragment);
        transaction.commit();
    }

    private void initDate() {
        // ViewModelProvider returns the same CalendarModel across configuration changes, so an
        // existing Calendar is reused; on a fresh start the LiveData is empty and today's Calendar
        // is stored.
        mviewModel = new ViewModelProvider(this).get(CalendarModel.class);
        mcalendar=(Calendar) mviewModel.getCalendarLiveData().getValue();
        if(mcalendar==null) {
            this.mcalendar = Calendar.getInstance();
            mviewModel.setCalendar(this.mcalendar);
        }
    }
    @Override
    public void onBackPressed() {
        // Two-press exit: the first press sets the flag and shows a toast, and a second press
        // within 2000 ms finishes the activity.
        if (doubleBackToExitPressedOnce) {
            // 如果已经按了一次返回键，则退出应用程序
            finish();

            return;
        }

        // The handler created below posts on the main thread's looper and clears the flag after
        // 2000 ms, so a later single press only shows the toast again.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();

        // 延迟2秒后取消 doubleBackToExitPressedOnce 的状态
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    public void onMyEventClicked() {
        // Called from RiLiFragment; this swaps in HomeFragment without changing which bottom item
        // is checked.
        replaceFragment(new HomeFragment());
    }

    private void getLocation() {
        // The permission check repeats here because requestLocationUpdates needs it; if neither
        // permission is held, the method returns and no updates are registered.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //向系统请求更新
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // With 0 ms and 0 m minimums, PASSIVE_PROVIDER only delivers fixes that other requests
        // produce, so the first callback may come late or never.
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this);
    }
    //位置更改的时候回调这个方法
    @Override
    public void onLocationChanged(Location location) {

        // Only the first fix is used: it is turned into strings for getCity, and then updates are
        // removed.
        latitude = location.getLatitude();//纬度
        longitude = location.getLongitude();//经度
        Log.d(TAG, "纬度：" + latitude);
        Log.d(TAG, "经度:" + longitude);
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // String concatenation uses Double.toString, e.g. "39.9" and "116.4", which does not
        // depend on the locale.
        getCity(latitude+"",longitude+"");


        locationManager.removeUpdates(this);
    }





    private  void getCity(String lat,String lng) {
        // Builds a GET request whose query holds the app id and secret, the output format, and the
        // coordinates.
        RequestParams params = new RequestParams();
        params.setUrl("https://apia.yikeapi.com/geocode");
        params.addParams("appid","YOUR_APP_ID");
        params.addParams("appsecret","YOUR_APP_SECRET");
        params.addParams("output", "json" );
        params.addParams("lng", lng );
        params.addParams("lat", lat );
        // onSuccess parses the raw response string itself as LocationBean and does not use the
        // result object.
        CommonOkHttpClient.getInstance().get(params,
                new DisposeDataHandle(FortyWeatherBean.class, new CommonResponseListener() {
                    @Override
                    public void onSuccess(Object result,String response) {
                        if(!TextUtils.isEmpty(response)){
                            Gson gson = new Gson();
                            LocationBean item =gson.fromJson(response, LocationBean.class);
                            int erroCode=item.getErrcode();
                            // If regeocode or addressComponent is missing, the method only logs
                            // the error code and the fragment is not updated.
                            if(item.getRegeocode()==null || item.getRegeocode().getAddressComponent()==null){
                                Log.d(TAG, "onSuccess result errcode:" + erroCode);
                                return ;
                            }
                            String city=item.getRegeocode().getAddressComponent().getCity();
                            Log.d(TAG, "onSuccess result errcode:" + erroCode);
                            Log.d(TAG, "onSuccess result city:" + city);
                            // A null or empty city is dropped, and requestData runs only when the
                            // forty-day fragment has been created.
                            if(city==null){
                                return ;
                            }
                            if(!city.isEmpty()){
                                if(mFortyDayWeatherFragment !=null) {
                                    mFortyDayWeatherFragment.requestData(city);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Object error) {
                        System.out.println(error);
                        // Failures are only printed and logged; nothing retries.
                        Log.d(TAG, " onFailure result:" + error.toString());
                    }

                }));
    }

    /**
     * 友盟
     */
    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent's pause and resume calls are paired with the lifecycle callbacks of the
        // same name.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Set in onCreate; used by the posted lambdas and by showFullVideoAd.
     */
    Activity me;
    /**
     * Set by the first back press and cleared 2 s later by the delayed post.
     */
    private boolean doubleBackToExitPressedOnce = false;


    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    /**
     * Assigned only in the third tab's branch; while it is null, getCity drops the city it found.
     */
    FortyDayWeatherFragment mFortyDayWeatherFragment;

}
