/*
 * Builds the request intent for a set of runtime permissions and turns the result into a map from
 * permission name to a granted flag. b answers without launching anything when the input is empty
 * or every permission is already granted. Otherwise b returns null, so the request must go through
 * the intent from a. c pairs the returned names with their grant codes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestPermissionsContract extends k2<String[], Map<String, Boolean>> {
    @Override
    public final Intent a(Context context, Object obj) {
        String[] input = (String[]) obj;
        s50.f(input, "input");
        Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
        s50.e(putExtra, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return putExtra;
    }

    @Override
    public final k2.a b(Context context, Object obj) {
        String[] input = (String[]) obj;
        s50.f(input, "input");
        if (input.length == 0) {
            return new k2.a<>(sq.a);
        }
        // Only answer synchronously when every permission is already granted
        for (String permission : input) {
            // If any permission's check result is not 0 (PackageManager.PERMISSION_GRANTED), the
            // full request is needed.
            if (sh.a(context, permission) != 0) {
                return null;
            }
        }
        int capacity = ub0.S(input.length);
        // The map starts with room for at least 16 entries; duplicate names collapse into one key,
        // and insertion order follows the input.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map map = new LinkedHashMap<>(initialCapacity);
        for (String permission : input) {
            Boolean granted = Boolean.TRUE;
            xj0 pair = new xj0<>(permission, granted);
            map.put(pair.c(), pair.d());
        }
        return new k2.a<>(map);
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        // -1 is Activity.RESULT_OK; a cancelled result or a missing intent yields sq.a.
        if (resultCode == -1 && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (grantResults != null && permissions != null) {
                ArrayList grantedList = new ArrayList<>(grantResults.length);
                for (int grantResult : grantResults) {
                    grantedList.add(Boolean.valueOf(grantResult == 0));
                }
                ArrayList permissionList = c7.S(permissions);
                Iterator permissionIterator = permissionList.iterator();
                Iterator grantedIterator = grantedList.iterator();
                // Pairs are zipped up to the length of the shorter list: names [A, B, C] with
                // codes [0, -1] give (A, true) and (B, false), and C is dropped.
                ArrayList pairs = new ArrayList<>(Math.min(af.m0(permissionList), af.m0(grantedList)));
                while (permissionIterator.hasNext() && grantedIterator.hasNext()) {
                    Object permission = permissionIterator.next();
                    Object granted = grantedIterator.next();
                    pairs.add(new xj0(permission, granted));
                }
                return vb0.U(pairs);
            }
        }
        return sq.a;
    }
}
