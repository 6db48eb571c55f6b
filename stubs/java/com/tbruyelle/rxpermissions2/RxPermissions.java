// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks Android for the permissions and
// emits once whether all of them were granted. Granted ones are checked with ContextCompat; the
// others are requested through a headless fragment, whose onRequestPermissionsResult emits the
// answer (under Robolectric, the test grants what it grants).
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        context = fragment.requireContext();
        fragmentManager = fragment.getChildFragmentManager();
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
            AsyncSubject<Boolean> result = AsyncSubject.create();
            fragment.results.add(result);
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            return result;
        });
    }

    public static class RequestFragment extends Fragment {
        private final List<AsyncSubject<Boolean>> results = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            // Every request still waiting gets this one answer, true only when every permission in
            // this callback was granted, whichever permissions it asked for; RxPermissions instead
            // follows each permission on its own.
            List<AsyncSubject<Boolean>> waiting = new ArrayList<>(results);
            results.clear();
            for (AsyncSubject<Boolean> result : waiting) {
                result.onNext(granted);
                result.onComplete();
            }
        }
    }
}
