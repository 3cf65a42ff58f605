/*
 * Builds a request from an activity or fragment, collects permission names, and on request checks
 * which ones are missing. When all are already held the result callback fires at once. Otherwise a
 * one-shot launcher is registered with the activity's result registry, the missing ones are asked
 * for, and after the answer every collected permission is checked again. Those still refused that
 * would no longer show a rationale go to the denied callback before the result callback runs.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import permissionscope.DeniedPermissions;

/**
 * Asks for runtime permissions from an activity or fragment and reports the outcome. Permissions
 * refused with "don't ask again" also go to the denied callback, which usually sends the user to
 * the settings.
 */
public class PermissionRequester {
    public interface DeniedCallback {
        void onDenied(DeniedPermissions scope, List<String> deniedList);
    }

    public interface ResultCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    /**
     * Shared counter that gives each registration its own key, so several requests on one activity
     * get distinct registry entries.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private DeniedCallback deniedCallback;

    private PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionRequester init(FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    public static PermissionRequester init(Fragment fragment) {
        // The fragment's host activity does the asking, so the fragment must be attached;
        // requireActivity throws otherwise.
        return new PermissionRequester(fragment.requireActivity());
    }

    public static PermissionRequester from(FragmentActivity activity) {
        return init(activity);
    }

    public PermissionRequester permissions(String... names) {
        // Names accumulate across calls, and duplicates are kept.
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public PermissionRequester permission(String name) {
        return permissions(name);
    }

    public PermissionRequester onDenied(DeniedCallback callback) {
        // Only one denied callback is kept; a later call replaces the earlier one.
        deniedCallback = callback;
        return this;
    }

    public PermissionRequester onForwardToSettings(DeniedCallback callback) {
        return onDenied(callback);
    }

    public void onResult(ResultCallback callback) {
        request(callback);
    }

    public void request(ResultCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            // New lists are handed over, so the callback cannot change the requester's own list.
            callback.onResult(true, new ArrayList<>(permissions), new ArrayList<>());
            return;
        }
        // The one-element array lets the result lambda reach the launcher it belongs to, which is
        // only assigned after register returns.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "permission_requester_" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Unregistering first removes this one-shot entry from the registry before the
                    // outcome is worked out.
                    launcher[0].unregister();
                    onPermissionsResult(callback);
                });
        // Only the missing permissions are asked for, but the outcome covers all collected ones.
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private void onPermissionsResult(ResultCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForGood = new ArrayList<>();
        // The launcher's result map is not used: each permission's state is read again, so ones
        // held before the request count as granted.
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // After a refusal, no rationale usually means "don't ask again"; for example, a
                // camera permission refused that way lands in both denied and deniedForGood.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForGood.add(permission);
                }
            }
        }
        if (!deniedForGood.isEmpty() && deniedCallback != null) {
            deniedCallback.onDenied(new DeniedPermissions(), deniedForGood);
        }
        // allGranted is true only when no collected permission is still refused.
        callback.onResult(denied.isEmpty(), granted, denied);
    }
}
