/*
 * Checks the host app's registered components, meta-data, resources and an optional JSON asset
 * against a reference description shipped as an asset, and fails when anything differs. doTask
 * reads that asset into bytes, has ManifestParser turn it into an AppManifest and loads a
 * ComponentRegistry through RegistryLoader. It then runs the check methods in a fixed order, each
 * appending text entries to the shared problems list. reportProblems runs last, logs the combined
 * list and throws when it is non-empty. Early failures (unopenable asset, unparseable manifest, no
 * registry) add one entry and report at once.
 */
package com.vivo.unionsdk.manifest;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.unionsdk.ComponentRegistry;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs through doTask as a SafetyTask; problems is never cleared, so running the same instance
 * twice would keep the first run's entries.
 */
public class ConfigChecker extends SafetyTask {

    /**
     * Shared result sink: every check method appends to it, and its emptiness alone decides
     * whether reportProblems throws.
     */
    private ArrayList<String> problems = new ArrayList<>();

    private Context context;

    public ConfigChecker(Context context) {
        // Keeps the application context rather than the caller's, so asset, resource and
        // package-name lookups all go through the app-wide context.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins each problem with a separator into one string and logs it, then throws
     * IllegalArgumentException carrying the same text if any problem exists; the caller of doTask
     * sees an exception exactly when some check recorded a problem.
     */
    private void reportProblems() {
        StringBuilder sb = new StringBuilder();
        for (String problem : problems) {
            sb.append(problem + StringDecryptor.decrypt2(new byte[]{}, 107));
        }
        // The fallback text only affects the log; the throw below tests the list itself, so an
        // empty list never throws even though the string is then non-empty.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(StringDecryptor.decrypt2(new byte[]{}, 193));
        }
        LOG.i(XorStringDecoder.decodeXor(new byte[]{}, 116), XorStringDecoder.decodeXor(new byte[]{}, 211) + sb.toString()
                + XorStringDecoder.decodeXor(new byte[]{}, 108));

        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(XorStringDecoder.decodeXor(new byte[]{}, 208)
                    + sb.toString() + XorStringDecoder.decodeXor(new byte[]{}, 213));
        }

    }

    /**
     * Compares each expected meta-data key against the registry's Bundle. For example, expected
     * "x"="1" with Bundle value "2" records a mismatch, while expected "x"="" with Bundle value
     * "2" records nothing, because an empty expected value accepts any non-empty actual value.
     */
    private void checkBundleValues(AppManifest manifest, ComponentRegistry registry) {
        ArrayList<MetaDataItem> metaDatas = manifest.getMetaDataItems();
        Bundle bundle = registry.getMetaData();
        // Returning before the null test means that when no keys are expected, no problem is
        // recorded even if the Bundle is null.
        if (metaDatas.isEmpty()) {
            return;
        }
        if (bundle == null) {
            // With no Bundle at all, every expected key is reported as absent.
            for (MetaDataItem metaDataItem : metaDatas) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 181) + metaDataItem.getKey());
            }
            return;
        }
        for (MetaDataItem metaDataItem : metaDatas) {
            String key = metaDataItem.getKey();
            String expectedValue = metaDataItem.getValue();
            String value = bundle.getString(key);

            if (TextUtils.isEmpty(value)) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 158) + key);
                // Skipping the value comparison keeps a key from being reported as both missing
                // and mismatched.
                continue;
            }
            if (!TextUtils.isEmpty(expectedValue) && !expectedValue.equals(value)) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 172) + key);
            }
        }
    }

    /**
     * Only presence is tested: each required entry name must be a key of the registry's entries
     * map; the found ComponentInfo's contents are never compared.
     */
    private void checkRequiredEntries(AppManifest manifest, ComponentRegistry registry) {
        Map<String, ComponentInfo> entries = registry.getEntries();
        ArrayList<ComponentInfo> requireEntries = manifest.getRequiredEntries();
        for (ComponentInfo entryInfo : requireEntries) {
            String entryName = entryInfo.getName();
            ComponentInfo cursorEntry = entries.get(entryName);
            if (cursorEntry == null) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 76) + entryName);
            }
        }
    }

    /**
     * Inverse of the required check: a forbidden class name that is a key in the registry's
     * components map is recorded.
     */
    private void checkForbiddenComponents(AppManifest manifest, ComponentRegistry registry) {
        Map<String, ActivityComponent> components = registry.getComponents();
        ArrayList<ActivityComponent> forbiddenComponents =
                manifest.getForbiddenComponents();
        for (ActivityComponent forbiddenComponent : forbiddenComponents) {
            String className = forbiddenComponent.getClassName();
            ActivityComponent cursorActivity = components.get(className);
            if (cursorActivity != null) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 180) + className);
            }
        }
    }

    /**
     * Same presence test, but against the secondary entries map; a forbidden name found there is
     * recorded.
     */
    private void checkForbiddenEntries(AppManifest manifest, ComponentRegistry registry) {
        Map<String, ComponentInfo> entries = registry.getSecondaryEntries();
        ArrayList<ComponentInfo> forbiddenEntries = manifest.getForbiddenEntries();
        for (ComponentInfo entry : forbiddenEntries) {
            String entryName = entry.getName();
            ComponentInfo cursorEntry = entries.get(entryName);
            if (cursorEntry != null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 7) + entryName);
            }
        }
    }

    @Override
    public void doTask() {
        InputStream manifestStream = null;
        // read the bundled asset as stream
        try {
            // The asset is opened as a stream here and closed in the finally block below once it
            // has been copied into memory.
            manifestStream = context.getAssets().open(XorStringDecoder.decodeXor(new byte[]{}, 172));
        } catch (IOException e) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 31), StringDecryptor.decrypt2(new byte[]{}, 171), e);
        }

        // A failed open leaves the stream null; recording a problem before reportProblems makes
        // that call throw.
        if (manifestStream == null) {
            problems.add(StringDecryptor.decrypt2(new byte[]{}, 64));
            reportProblems();
            return;
        }

        byte[] manifestBytes = null;
        try {
            manifestBytes = readStream(manifestStream);
        } catch (IOException e) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 249), StringDecryptor.decrypt2(new byte[]{}, 219), e);
        } finally {
            // Closed in finally so the asset stream is released whether reading succeeded or
            // threw.
            FileUtils.closeQuietly(manifestStream);
        }

        // This path only logs and returns; reportProblems is not called, so nothing is thrown
        // here.
        if (manifestBytes == null) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 33), XorStringDecoder.decodeXor(new byte[]{}, 172));
            return;
        }

        // Parsing works on the in-memory copy, so the asset stream is already closed when parsing
        // starts.
        AppManifest manifest = ManifestParser.parse(context, new ByteArrayInputStream(manifestBytes));
        if (manifest == null) {
            problems.add(StringDecryptor.decrypt2(new byte[]{}, 151));
            reportProblems();
            return;
        }

        ComponentRegistry registry = RegistryLoader.load(context);
        if (registry == null) {
            problems.add(StringDecryptor.decrypt2(new byte[]{}, 241));
            reportProblems();
            return;
        }
        // None of these checks calls reportProblems, so the findings of all of them land in one
        // combined report made by the final call.
        checkComponents(manifest, registry);
        checkForbiddenEntries(manifest, registry);
        checkForbiddenComponents(manifest, registry);
        checkRequiredEntries(manifest, registry);
        checkBundleValues(manifest, registry);
        checkOutwardConfig();
        checkResourceNames(manifest);
        reportProblems();
    }

    /**
     * The three rules are nested: a missing activity gets only the missing entry, a theme mismatch
     * skips filter comparison, and filters are compared only when themes are equal. A second loop
     * then records forbidden activities that the registry contains.
     */
    private void checkComponents(AppManifest manifest, ComponentRegistry registry) {
        ArrayList<ActivityComponent> components = manifest.getActivities();
        ArrayList<ActivityComponent> forbiddenComponents = manifest.getForbiddenActivities();
        Map<String, ActivityComponent> cursorComponents = registry.getActivities();
        // check all components:
        // 1. component must be registered
        // 2. theme must match
        // 3. intent filters must match
        for (ActivityComponent actComp : components) {
            String className = actComp.getClassName();
            ActivityComponent cursorActivity = cursorComponents.get(className);
            if (cursorActivity == null) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 19) + className);
            } else {
                int theme = actComp.getTheme();
                int cursorTheme = cursorActivity.getTheme();
                if (theme != cursorTheme) {
                    problems.add(StringDecryptor.decrypt2(new byte[]{}, 175) + className);
                } else {
                    ArrayList<IntentFilter> filters = actComp.getIntentFilters();
                    ArrayList<IntentFilter> cursorFilters = cursorActivity.getIntentFilters();
                    checkIntentFilters(filters, cursorFilters, className);
                }
            }
        }

        for (ActivityComponent actComp : forbiddenComponents) {
            String className = actComp.getClassName();
            ActivityComponent cursorActivity = cursorComponents.get(className);
            if (cursorActivity != null) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 195) + className);
            }
        }
    }

    /**
     * Applies only when MiitHelper.isOutward() is true. A second asset is read as text and the
     * method goes down three levels: a string field of the root is parsed as JSON, a string field
     * of that is parsed as JSON, and a final property must be non-empty and differ from a fixed
     * value. The first level that fails records the same problem and stops.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(StringDecryptor.decrypt2(new byte[]{}, 42));
            if (is == null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 46));
                return;
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder jsonBuilder = new StringBuilder();
            String line = "";
            // readLine drops line terminators, so the JSON is parsed from the lines joined without
            // newlines; that only removes whitespace between JSON tokens.
            while ((line = in.readLine()) != null) {
                jsonBuilder.append(line);
            }
            JSONObject jsonObject = new JSONObject(jsonBuilder.toString());
            String cursorInfo = JsonParser.getString(jsonObject, StringDecryptor.decrypt2(new byte[]{}, 86));
            if (TextUtils.isEmpty(cursorInfo)) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 11));
                return;
            }
            JSONObject cursor = new JSONObject(cursorInfo);
            String config = JsonParser.getString(cursor, XorStringDecoder.decodeXor(new byte[]{}, 211));
            if (TextUtils.isEmpty(config)) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 11));
                return;
            }
            JSONObject jsobConfig = new JSONObject(config);
            String propValue = JsonParser.getString(jsobConfig, XorStringDecoder.decodeXor(new byte[]{}, 198));
            if (TextUtils.isEmpty(propValue) || propValue.equals(StringDecryptor.decrypt2(new byte[]{}, 156))) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 11));
                return;
            }

        } catch (IOException e) {
            LOG.e(XorStringDecoder.decodeXor(new byte[]{}, 42), StringDecryptor.decrypt2(new byte[]{}, 45), e);
            // is is still null only when open itself threw, so a problem is recorded for an
            // unopenable asset, while a read failure after opening is only logged.
            if (is == null) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 169));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged and adds no problem.
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 135), StringDecryptor.decrypt2(new byte[]{}, 30), e);
        } finally {
            // Closing happens in finally so the stream is released on the early returns and on
            // both caught exceptions.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore;
                }
            }

        }

    }

    /**
     * Builds two lists for one activity: expected filters with no equal actual filter ("added")
     * and actual filters with no equal expected filter ("deleted"). Any entry left in either
     * records one problem for the class. Example: actual [A], expected [] leaves deleted=[A] and
     * records a problem; actual [] and expected [] leave both empty and record nothing.
     */
    private void checkIntentFilters(ArrayList<IntentFilter> filters,
                                    ArrayList<IntentFilter> expectedFilters, String className) {
        ArrayList<IntentFilter> deletedFilters = new ArrayList<>();
        ArrayList<IntentFilter> addedFilters = new ArrayList<>();
        int filterCount = filters.size();
        int expectedCount = expectedFilters.size();
        // When one side is empty no comparison is needed: every filter on the other side is
        // unmatched.
        if (filterCount == 0) {
            // all expected filters count as added
            addedFilters.addAll(expectedFilters);
        } else if (expectedCount == 0) {
            // all filters count as removed
            deletedFilters.addAll(filters);
        } else {
            // Both lists start as full copies and shrink as matches are found, so whatever remains
            // after the loops is unmatched.
            deletedFilters.addAll(filters);
            addedFilters.addAll(expectedFilters);
            for (int i = 0; i < filterCount; i++) {
                IntentFilter filter = filters.get(i);
                boolean filterFound = false;
                for (int j = 0; j < expectedCount; j++) {
                    IntentFilter expectedFilter = expectedFilters.get(j);
                    if (filtersMatch(filter, expectedFilter)) {
                        filterFound = true;
                    }
                    if (filterFound) {
                        addedFilters.remove(expectedFilter);
                    }
                }
                if (filterFound) {
                    deletedFilters.remove(filter);
                }
            }

        }
        if (addedFilters.size() > 0 || deletedFilters.size() > 0) {
            problems.add(XorStringDecoder.decodeXor(new byte[]{}, 195) + className);
        }
    }


    /**
     * Two filters count as equal only when all five parts pass matchFilterPart, tested in the
     * order actions, categories, schemes, authorities, paths (type codes 0 to 4) and stopping at
     * the first mismatch.
     */
    private boolean filtersMatch(IntentFilter filter, IntentFilter expectedFilter) {
        // actions
        if (!matchFilterPart(filter, expectedFilter, 0)) {
            return false;
        }

        // categories
        if (!matchFilterPart(filter, expectedFilter, 1)) {
            return false;
        }

        //schemes
        if (!matchFilterPart(filter, expectedFilter, 2)) {
            return false;
        }

        // authority
        if (!matchFilterPart(filter, expectedFilter, 3)) {
            return false;
        }

        //paths
        if (!matchFilterPart(filter, expectedFilter, 4)) {
            return false;
        }
        return true;
    }


    /**
     * Compares one filter part as an unordered collection of strings: counts must be equal, then
     * each actual entry must equal some expected entry. Example: actions [MAIN, VIEW] against
     * [VIEW, MAIN] gives 2 = 2 and both found, so true; [MAIN] against [MAIN, VIEW] fails on the
     * count.
     */
    private boolean matchFilterPart(IntentFilter filter, IntentFilter expectedFilter, int type) {
        int count = 0;
        int expectedCount = 0;
        if (type == 0) {
            count = filter.countActions();
            expectedCount = expectedFilter.countActions();
        } else if (type == 1) {
            count = filter.countCategories();
            expectedCount = expectedFilter.countCategories();
        } else if (type == 2) {
            count = filter.countDataSchemes();
            expectedCount = expectedFilter.countDataSchemes();
        } else if (type == 3) {
            count = filter.countDataAuthorities();
            expectedCount = expectedFilter.countDataAuthorities();
        } else if (type == 4) {
            count = filter.countDataPaths();
            expectedCount = expectedFilter.countDataPaths();
        }

        // The count test alone settles every case where the sizes differ, before any string is
        // read.
        if (count != expectedCount) {
            return false;
        }

        // A type outside 0 to 4 leaves both counts at zero, so this loop is skipped and the method
        // returns true.
        for (int i = 0; i < count; i++) {
            String name = null;
            boolean partFound = false;
            for (int j = 0; j < expectedCount; j++) {
                String expectedName = null;
                if (type == 0) {
                    name = filter.getAction(i);
                    expectedName = expectedFilter.getAction(j);
                } else if (type == 1) {
                    name = filter.getCategory(i);
                    expectedName = expectedFilter.getCategory(j);
                } else if (type == 2) {
                    name = filter.getDataScheme(i);
                    expectedName = expectedFilter.getDataScheme(j);
                } else if (type == 3) {
                    // Authorities are compared by host only, so two filters that differ only in
                    // port count as equal.
                    name = filter.getDataAuthority(i).getHost();
                    expectedName = expectedFilter.getDataAuthority(j).getHost();
                } else if (type == 4) {
                    // Paths are compared by their path string only, so the pattern type is not
                    // compared.
                    name = filter.getDataPath(i).getPath();
                    expectedName = expectedFilter.getDataPath(j).getPath();
                }

                if (name.equals(expectedName)) {
                    partFound = true;
                }
            }

            if (!partFound) {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the stream into a byte array in 4 KB chunks until read returns -1; it does not close
     * the stream, which doTask does.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int bytesRead = 0;
        for (; (bytesRead = is.read(buffer)) != -1; ) {
            baos.write(buffer, 0, bytesRead);
        }
        return baos.toByteArray();

    }

    /**
     * For each name in the three lists, asks the app's own package for a resource identifier of a
     * given type. getIdentifier returns 0 when no such resource exists, so a name is recorded only
     * when a resource with that name and type does exist.
     */
    private void checkResourceNames(AppManifest appManifest) {
        ArrayList<String> dialogThemes = appManifest.getDialogThemes();
        ArrayList<String> keepMethods = appManifest.getKeepMethods();
        ArrayList<String> keepClasses = appManifest.getKeepClasses();
        for (String dialogTheme : dialogThemes) {
            if (context.getResources().getIdentifier(dialogTheme,
                    XorStringDecoder.decodeXor(new byte[]{}, 36),
                    context.getPackageName()) > 0) {
                problems.add(StringDecryptor.decrypt2(new byte[]{}, 212) + dialogTheme);
            }
        }

        for (String method : keepMethods) {
            if (context.getResources().getIdentifier(method,
                    XorStringDecoder.decodeXor(new byte[]{}, 7),
                    context.getPackageName()) > 0) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 119) + method);
            }
        }

        for (String clazz : keepClasses) {
            if (context.getResources().getIdentifier(clazz,
                    XorStringDecoder.decodeXor(new byte[]{}, 58),
                    context.getPackageName()) > 0) {
                problems.add(XorStringDecoder.decodeXor(new byte[]{}, 255) + clazz);
            }
        }
    }
}
