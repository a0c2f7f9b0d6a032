/*
 * Runs the shake screen. It reads a coarse location once the permission is granted, listens to the
 * accelerometer while the page is resumed, and asks LocationPresenter to connect when a reading
 * passes the shake threshold. Results come back through showShakerResult, which refills the child
 * ShakerResultFragment or creates one. onPause ends both the sensor listening and the presenter's
 * connection. While location is null, every shake is ignored.
 */
package com.zalviren.carbon.view.home.pages.shake.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.drarerex.frame.provider.helper.PermissionHelper;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The location page of the shake tab: with the location permission it reads the device's last
 * location, and a shake of the phone (the accelerometer) looks for the people shaking near it;
 * what is found shows in the result list below. Pausing the page ends the shake.
 */
public class LocationFragment extends BaseFragment<LocationView, LocationPresenter> implements LocationView,
        SensorEventListener {

    /**
     * Matched in onRequestPermissionsResult, so only the answer to this page's location request is
     * handled.
     */
    private static final int REQUEST_CODE_LOCATION = 3001;
    /**
     * An acceleration of this many g or more is a shake.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;

    @Inject
    protected LocationPresenter presenter;
    @BindView(R.id.text_shake_info)
    protected TextView textShakeInfo;

    /**
     * Set in onViewCreated, which runs before onResume registers the listener, so it is filled by
     * the time onResume uses it.
     */
    private SensorManager sensorManager;
    /**
     * Null until readLocation finds a last known network location; while it is null,
     * onSensorChanged never connects.
     */
    private Location location;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Each call builds a new shake subcomponent with a fresh ShakeModule and injects presenter
        // into this fragment.
        HomeActivity.getHomeControllerComponent()
                .createShakeSubComponent(new ShakeModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        // If the permission is already granted, the location is read at once; otherwise the answer
        // arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            readLocation();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // An empty grantResults, which an interrupted request can give, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readLocation();
            } else {
                // On denial, the info text points to settings and a dialog to open them is shown;
                // location stays null, so shakes do nothing.
                textShakeInfo.setText(R.string.settings_permission_message);
                PermissionHelper.showSettingsDialog(getBaseActivity());
            }
        }
    }

    /**
     * The shake rooms are about a kilometre wide, so the network's last location will do.
     */
    private void readLocation() {
        final LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation can return null, for example when the network provider has no fix
        // yet, and the text then says no location is available.
        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        textShakeInfo.setText(location != null ? R.string.shake_info : R.string.shake_no_location);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each reading goes to onSensorChanged, at the rate SENSOR_DELAY_UI sets.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        // Pausing stops both the readings and the presenter's current shake. onResume registers
        // the listener again, and a new shake then waits for the next strong movement.
        sensorManager.unregisterListener(this);
        presenter.disconnect();
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each axis is turned from m/s² into g by dividing by standard gravity, about 9.81 m/s².
        final float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        final float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        final float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Without a location there is nobody near to look for.
        if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) > SHAKE_THRESHOLD_GRAVITY && location != null) {
            // For example, a reading of (20, 20, 10) m/s² gives about (2.04, 2.04, 1.02) g and a
            // magnitude near 3.06, which is above 2.7, so connect is called; a phone at rest reads
            // about 1 g and never triggers it. Every reading above the threshold calls connect
            // again.
            presenter.connect(location);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // nothing to do
    }

    @Override
    public void showShakerResult(ArrayList<ShakerResultItem> list) {
        // The result page lives as a child fragment in frame_shaker_result; if one is already
        // there, its list is refilled instead of a new page being added.
        final Fragment resultPage = getChildFragmentManager().findFragmentById(R.id.frame_shaker_result);
        if (resultPage instanceof ShakerResultFragment) {
            ((ShakerResultFragment) resultPage).fillItemList(list);
        } else {
            // The first result creates the page with the list and with isInsider set.
            replaceFragment(R.id.frame_shaker_result, new ShakerResultFragment.Builder().itemList(list).isInsider(true).build());
        }
    }

    @Override
    protected LocationPresenter initPresenter() {
        // Returns the field that initDagger fills; it is null if asked before injection.
        return presenter;
    }

    @Override
    protected LocationView initBaseView() {
        return this;
    }

    /**
     * Creates LocationFragment instances through the base builder and adds no arguments of its
     * own.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, LocationFragment> {

        @Override
        protected Class<LocationFragment> initClass() {
            return LocationFragment.class;
        }
    }
}
