/*
 * Bridges a Lua script to a hot-update system for bundled asset content. It keeps the running,
 * previous and pending release names in persisted preferences, and copies the bundled assets onto
 * the device when they are missing or the app build has changed. It also starts update downloads
 * and reacts to the EventBus events handled below. Only the newest instance stays registered with
 * EventBus, because each constructor unregisters the previous one before registering itself. Event
 * results reach Lua through the callback stored by luaFetchUpdate, posted to the main thread, with
 * -1 for events that carry no error. Download progress drives a non-cancelable dialog, which needs
 * the context to be an Activity.
 */
package com.valrerio.im.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.utils.MainThreadExecutor;
import com.valrerio.im.R;
import com.valrerio.im.hotfix.config.ApplicationConfig;
import com.valrerio.im.hotfix.config.ContentConfig;
import com.valrerio.im.hotfix.config.FetchUpdateOptions;
import com.valrerio.im.hotfix.config.PluginInternalPreferences;
import com.valrerio.im.hotfix.events.AssetsInstallationErrorEvent;
import com.valrerio.im.hotfix.events.AssetsInstalledEvent;
import com.valrerio.im.hotfix.events.BeforeAssetsInstalledEvent;
import com.valrerio.im.hotfix.events.BeforeInstallEvent;
import com.valrerio.im.hotfix.events.NothingToInstallEvent;
import com.valrerio.im.hotfix.events.NothingToUpdateEvent;
import com.valrerio.im.hotfix.events.PluginEventImpl;
import com.valrerio.im.hotfix.events.UpdateDownloadErrorEvent;
import com.valrerio.im.hotfix.events.UpdateDownloadProcessEvent;
import com.valrerio.im.hotfix.events.UpdateInstallationErrorEvent;
import com.valrerio.im.hotfix.events.UpdateInstalledEvent;
import com.valrerio.im.hotfix.events.UpdateIsReadyToInstallEvent;
import com.valrerio.im.hotfix.model.ChcpError;
import com.valrerio.im.hotfix.model.PluginFilesStructure;
import com.valrerio.im.hotfix.model.UpdateTime;
import com.valrerio.im.hotfix.storage.IObjectPreferenceStorage;
import com.valrerio.im.hotfix.storage.PluginInternalPreferencesStorage;
import com.valrerio.im.hotfix.updater.UpdateDownloadRequest;
import com.valrerio.im.hotfix.updater.UpdatesInstaller;
import com.valrerio.im.hotfix.updater.UpdatesLoader;
import com.valrerio.im.hotfix.utils.AssetsHelper;
import com.valrerio.im.hotfix.utils.CleanUpHelper;
import com.valrerio.im.firefoxwebview.MResource;
import com.valrerio.im.hotfix.utils.VersionHelper;
import com.valrerio.im.update.UpdateManager;
import com.valrerio.im.utils.LogTool;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class UDUpdateBridge {
    public static final String TAG = "UDUpdateBridge";
    /**
     * Directory inside the APK assets that installAssetsFolder copies into the current release's
     * assets folder.
     */
    private static final String ASSETS_FOLDER = "hotfix";
    public static final String LUA_CLASS_NAME = "Update";
    /**
     * Lua runtime this object was built for. It is null when the Context constructor is used, and
     * then sendMessageToDefaultCallback delivers without the destroyed-runtime check.
     */
    private Globals mGlobals;
    /**
     * Callback from the latest luaFetchUpdate. Every event handler reports to this one callback,
     * so a newer fetch redirects later results. It is replaced even when the fetch is refused as
     * not ready.
     */
    private LVCallback mCallback;
    /**
     * Used for preferences, files and the progress dialog. It is refreshed from the Lua runtime on
     * each fetch and must be an Activity when showLoadingDialog runs.
     */
    public Context mContext;

    /**
     * Returns the context of the LuaViewManager kept as the runtime's Java userdata, or null when
     * no manager is attached.
     */
    protected Context getContext(Globals globals) {
        LuaViewManager luaViewManager = (LuaViewManager) globals.getJavaUserdata();
        return (luaViewManager != null ? luaViewManager.context : null);
    }

    /**
     * Builds a bridge with the Context constructor only when none exists. That constructor assigns
     * instance itself, so later getInstance() calls see the same object.
     */
    public static UDUpdateBridge getInstance(Context mContext) {
        return instance == null ? new UDUpdateBridge(mContext) : instance;
    }

    /**
     * Null until one of the constructors has run.
     */
    public static UDUpdateBridge getInstance() {
        return instance;
    }

    /**
     * Lua-side constructor. The previous instance is unregistered first so EventBus delivers each
     * event to one bridge only; otherwise two bridges would both write preferences and call
     * callbacks. It runs init, which can also start UpdateManager.
     */
    public UDUpdateBridge(Globals globals, LuaValue[] values) {
        Log.d(TAG, "UDUpdateBridge(Globals , LuaValue[])");
        mContext = this.getContext(globals);
        mGlobals = globals;
        if (instance != null) {
            EventBus.getDefault().unregister(instance);
        }
        instance = this;
        EventBus.getDefault().register(this);
        init(mContext);
        Log.d(TAG, "UDUpdateBridge(Globals , LuaValue[]) end");
    }

    /**
     * Native-side constructor. It does the same registration swap but leaves mGlobals null and
     * runs initFirst, which never starts UpdateManager.
     */
    public UDUpdateBridge(Context context) {
        Log.d(TAG, "UDUpdateBridge(Context)");
        mContext = context;
        if (instance != null) {
            EventBus.getDefault().unregister(instance);
        }
        instance = this;
        EventBus.getDefault().register(this);
        initFirst(mContext);
        Log.d(TAG, "UDUpdateBridge(Context) end");
    }

    @LuaBridge
    public void luaFetchUpdate(LVCallback lvCallback) {
        Log.d(TAG, "luaFetchUpdate this: " + this);
        // Re-read so the progress dialog uses the runtime's current context; this becomes null if
        // the runtime has no manager.
        mContext = this.getContext(mGlobals);
        mCallback = lvCallback;
        // When not ready, the refusal is sent synchronously with
        // ASSETS_FOLDER_IN_NOT_YET_INSTALLED's code; readiness turns true only in the
        // AssetsInstalledEvent handler.
        if (!isPluginReadyForWork) {
            sendPluginNotReadyToWork(lvCallback);
            return;
        }
        // Nothing is returned here; the outcome reaches this class only through its EventBus
        // handlers.
        fetchUpdate(lvCallback, new FetchUpdateOptions());
    }

    @LuaBridge
    public String getReleaseVersionName() {
        // Name of the release currently in use, as kept in the persisted preferences.
        return pluginInternalPrefs.getCurrentReleaseVersionName();
    }

    /**
     * Release version parsed from its name as seconds; the current time if it can't be parsed.
     */
    @LuaBridge
    public long getReleaseVersionCode() {
        // Expects two space-separated parts, with dots between the date fields and dots between
        // the time fields. A name of the form Y.M.D h.m.s becomes Y-M-D h:m:s, is parsed by
        // TimeUtils.string2Millis, and the milliseconds are divided by 1000.
        try {
            String currentReleaseVersionName = pluginInternalPrefs.getCurrentReleaseVersionName();
            String[] split = currentReleaseVersionName.split(" ");
            String date = split[0].replace(".", "-");
            String time = split[1].replace(".", ":");
            String dateTime = date + " " + time;
            return TimeUtils.string2Millis(dateTime) / 1000;
        } catch (Exception e) {
            return System.currentTimeMillis() / 1000;
        }

    }

    /**
     * Paths for the current release. It is rebuilt or switched whenever the current release name
     * changes, so isAssetsFolderExists checks the right folder.
     */
    private PluginFilesStructure fileStructure;

    /**
     * Persists pluginInternalPrefs; each change in this class is followed by storeInPreference so
     * the state survives restarts.
     */
    private IObjectPreferenceStorage<PluginInternalPreferences> pluginInternalPrefsStorage;

    /**
     * Loaded once per object. It holds the current, previous and pending release names, the
     * assets-installed flag, the app build version and the content URL.
     */
    private PluginInternalPreferences pluginInternalPrefs;

    /**
     * Newest bridge; each constructor replaces it and onDestroy does not clear it.
     */
    public static UDUpdateBridge instance = null;

    /**
     * we need to be sure that module is ready to work and our files and folders are installed
     */
    private boolean isPluginReadyForWork;

    /**
     * Only unsubscribes from EventBus; the static instance still points here, so getInstance keeps
     * returning this object.
     */
    @LuaBridge
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the preferences, points fileStructure at the current release and checks readiness. If
     * not ready, it starts copying the bundled assets and returns before UpdateManager.
     */
    public void init(Context context) {
        mContext = context;
        loadPluginInternalPreferences();
        Log.d(TAG, "init Currently running release version " + pluginInternalPrefs.getCurrentReleaseVersionName());
        // Must follow loadPluginInternalPreferences, because the release name decides which folder
        // isAssetsFolderExists checks.
        fileStructure = new PluginFilesStructure(mContext, pluginInternalPrefs.getCurrentReleaseVersionName()); // 当前生效的版本号

        isPluginReadyForWork = isPluginReadyForWork();
        Log.d(TAG, "init isPluginReadyForWork: " + isPluginReadyForWork);
        if (!isPluginReadyForWork) {
            installAssetsFolder();
            return;
        }
        // UpdateManager is started only here: from the Lua constructor, with the assets already in
        // place.
        UpdateManager.getInstance(mContext).initialize();
    }

    /**
     * Same readiness check and asset copy as init, but never starts UpdateManager.
     */
    public void initFirst(Context context) {
        mContext = context;
        loadPluginInternalPreferences();
        Log.d(TAG, "initFirst Currently running release version " + pluginInternalPrefs.getCurrentReleaseVersionName());
        fileStructure = new PluginFilesStructure(mContext, pluginInternalPrefs.getCurrentReleaseVersionName()); // 当前生效的版本号
        isPluginReadyForWork = isPluginReadyForWork();
        Log.d(TAG, "initFirst isPluginReadyForWork: " + isPluginReadyForWork);
        if (!isPluginReadyForWork) {
            installAssetsFolder();
        }
    }

    /**
     * Runs once per object. It falls back to defaults, stored at once, when nothing is stored or
     * the current release name is empty. It does the same when the stored build version differs
     * from the app's version code, so an app upgrade discards the earlier hot-update state.
     */
    private void loadPluginInternalPreferences() {
        if (pluginInternalPrefs != null) {
            return;
        }
        pluginInternalPrefsStorage = new PluginInternalPreferencesStorage(mContext);
        pluginInternalPrefs = pluginInternalPrefsStorage.loadFromPreference();
        if (pluginInternalPrefs == null || TextUtils.isEmpty(pluginInternalPrefs.getCurrentReleaseVersionName())) {
            pluginInternalPrefs = PluginInternalPreferences.createDefault(mContext);
            pluginInternalPrefsStorage.storeInPreference(pluginInternalPrefs);
        }

        if (isApplicationHasBeenUpdated()) {
            pluginInternalPrefs = PluginInternalPreferences.createDefault(mContext);
            pluginInternalPrefsStorage.storeInPreference(pluginInternalPrefs);
        }
    }

    /**
     * Posts to the main thread because the handlers that call this use EventBus's default
     * posting-thread mode. mCallback is read when the runnable runs, not when it is posted.
     * Delivery is skipped for a destroyed runtime. The callback gets the event's error code, or -1
     * when the event has none.
     */
    private void sendMessageToDefaultCallback(final PluginEventImpl event) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (mGlobals != null && mGlobals.isDestroyed()) {
                    return;
                }
                if (mCallback != null) {
                    if (event.error() != null) {
                        LogTool.logF(TAG, "sendMessageToDefaultCallback error: " + event.error().getErrorCode());
                        mCallback.call(event.error().getErrorCode());
                    } else {
                        LogTool.logF(TAG, "sendMessageToDefaultCallback error: null");
                        mCallback.call(-1);
                    }

                }
            }
        });

    }

    /**
     * inform user about unsuccessful attempt to call plugin API
     *
     * @param callback Lua callback
     */
    private void sendPluginNotReadyToWork(LVCallback callback) {
        // Invoked directly on the caller's thread, unlike the event-driven results.
        callback.call(ChcpError.ASSETS_FOLDER_IN_NOT_YET_INSTALLED.getErrorCode());
    }

    /**
     * Fetch update
     * @param callback user callback
     * @param options  optional parameters
     */
    private void fetchUpdate(LVCallback callback, FetchUpdateOptions options) {
        Log.d(TAG, "fetchUpdate this: " + this);
        // luaFetchUpdate refuses with its own error code before calling here; this branch reports
        // 0 instead.
        if (!isPluginReadyForWork) {
            callback.call(0);
            return;
        }

        // The stored content URL is the default and a non-empty URL from options overrides it.
        // Headers come only from options, so they are null when options is null.
        String configURL = pluginInternalPrefs.getContentUrl();
        Log.d(TAG, "configURL: " + configURL);
        Map<String, String> requestHeaders = null;
        if (options != null) {
            requestHeaders = options.getRequestHeaders();
            String optionalConfigURL = options.getConfigURL();
            Log.d(TAG, "optionalConfigURL: " + optionalConfigURL);
            if (!TextUtils.isEmpty(optionalConfigURL)) {
                configURL = optionalConfigURL;
            }
        }
        // Sends the current release name and the minimum native version along with the config URL.
        UpdateDownloadRequest downloadHTTPFilesRequest = UpdateDownloadRequest.builder(mContext)
                .setConfigURL(configURL)
                .setCurrentNativeVersion(pluginInternalPrefs.getMinimumNativeVersion())
                .setCurrentReleaseVersion(pluginInternalPrefs.getCurrentReleaseVersionName())
                .setRequestHeaders(requestHeaders)
                .build();
        UpdatesLoader.downloadUpdate(downloadHTTPFilesRequest);
    }

    /**
     * Install previously downloaded update
     */
    private void installUpdate() {
        LogTool.logF(TAG, "installUpdate isPluginReadyForWork: " + isPluginReadyForWork);
        if (!isPluginReadyForWork) {
            return;
        }
        // Installs the pending release over the current one synchronously. A NONE result sends
        // nothing from here; the UpdateInstalledEvent handler is where an installed release is
        // recorded and reported.
        final ChcpError error = UpdatesInstaller.install(mContext, pluginInternalPrefs.getReadyForInstallationReleaseVersionName(), pluginInternalPrefs.getCurrentReleaseVersionName());
        // Checked both before posting and inside the runnable, since mCallback can change in
        // between.
        if (mCallback != null) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (mGlobals.isDestroyed()) {
                        return;
                    }
                    if (mCallback != null && error != ChcpError.NONE) {
                        mCallback.call(error.getErrorCode());
                    }
                }
            });
        }
    }

    /**
     * @return true if module is ready to work and all required assets and files are copied to device
     */

    public boolean isPluginReadyForWork() {
        // Ready only when all three hold: the current release's assets folder exists, the
        // preferences mark it installed, and the app build is unchanged. Any false value makes
        // init or initFirst start a fresh copy.
        boolean isAssetsFolderExists = isAssetsFolderExists();
        boolean isAssetsFolderInstalled = pluginInternalPrefs.isAssetsFolderInstalled();
        boolean isApplicationHasBeenUpdated = isApplicationHasBeenUpdated();
        Log.d(TAG, "isPluginReadyForWork isAssetsFolderExists: " + isAssetsFolderExists + " isAssetsFolderInstalled:  " + isAssetsFolderInstalled + " isApplicationHasBeenUpdated: " + isApplicationHasBeenUpdated);
        return isAssetsFolderExists && isAssetsFolderInstalled && !isApplicationHasBeenUpdated;
    }

    /**
     * @return true if assets folder already exists in application installation directory
     */
    private boolean isAssetsFolderExists() {
        String assetsFolder = fileStructure.getAssetsFolder();
        return new File(assetsFolder).exists();
    }

    /**
     * @return true if application has been updated
     */
    private boolean isApplicationHasBeenUpdated() {
        Log.d(TAG, "isApplicationHasBeenUpdated getAppBuildVersion: " + pluginInternalPrefs.getAppBuildVersion() + " applicationVersionCode:  " + VersionHelper.applicationVersionCode(mContext));
        // Compares the build version recorded at the last asset install with the package's version
        // code; any difference, up or down, counts as updated.
        return pluginInternalPrefs.getAppBuildVersion() != VersionHelper.applicationVersionCode(mContext);
    }

    /**
     * copy assets folder from assets to installation folder
     */
    private void installAssetsFolder() {
        LogTool.logF(TAG, "installAssetsFolder");
        // Cleared first so fetches are refused until the AssetsInstalledEvent handler sets it
        // again.
        isPluginReadyForWork = false;
        // Preferences are reset only if the folder was previously marked installed. The current
        // release, and the folder the assets are copied into, then fall back to the version named
        // in the bundled hotfix.json.
        if (pluginInternalPrefs.isAssetsFolderInstalled()) {
            pluginInternalPrefs.setAssetsFolderInstalled(false);
            pluginInternalPrefs.setReadyForInstallationReleaseVersionName("");
            pluginInternalPrefs.setPreviousReleaseVersionName("");
            ApplicationConfig assetsApplicationConfig = ApplicationConfig.configFromAssets(mContext, "hotfix.json");
            pluginInternalPrefs.setCurrentReleaseVersionName(assetsApplicationConfig.getContentConfig().getReleaseVersion());
            pluginInternalPrefsStorage.storeInPreference(pluginInternalPrefs);
            fileStructure.switchToRelease(pluginInternalPrefs.getCurrentReleaseVersionName());
        }
        // Copies into the assets folder of fileStructure's release, which the block above may just
        // have switched.
        AssetsHelper.copyAssetDirectoryToAppDirectory(mContext.getApplicationContext(), ASSETS_FOLDER, fileStructure.getAssetsFolder());

    }

    @Subscribe
    public void onEvent(BeforeAssetsInstalledEvent beforeAssetsInstalledEvent) {
        Log.d("Hotfix", "Dispatching before assets installed event");
        LogTool.logF(TAG, "BeforeAssetsInstalledEvent");
    }

    /**
     * Recording the current version code makes isApplicationHasBeenUpdated false again, so all
     * three readiness conditions hold and fetches are accepted.
     */
    @Subscribe
    public void onEvent(AssetsInstalledEvent assetsInstalledEvent) {
        pluginInternalPrefs.setAppBuildVersion(VersionHelper.applicationVersionCode(mContext));

        pluginInternalPrefs.setAssetsFolderInstalled(true);
        pluginInternalPrefsStorage.storeInPreference(pluginInternalPrefs);
        isPluginReadyForWork = true;
        LogTool.logF(TAG, "AssetsInstalledEvent");
    }

    @Subscribe
    public void onEvent(AssetsInstallationErrorEvent assetsInstallationErrorEvent) {
        Log.d("Hotfix", "Can't install assets on device. Continue to work with default bundle");
        LogTool.logF(TAG, "AssetsInstallationErrorEvent");
        // Readiness stays false, so later fetches get the not-installed code.
        sendMessageToDefaultCallback(assetsInstallationErrorEvent);
    }

    @Subscribe
    public void onEvent(UpdateIsReadyToInstallEvent event) {
        ApplicationConfig applicationConfig = event.applicationConfig();
        ContentConfig contentConfig = applicationConfig.getContentConfig();
        Log.d("Hotfix", "Update is ready for installation: " + contentConfig.getReleaseVersion());
        LogTool.logF(TAG, "UpdateIsReadyToInstallEvent " + contentConfig.getReleaseVersion());
        // Persisted before any install so it survives a restart; installUpdate reads the name back
        // from the preferences.
        pluginInternalPrefs.setReadyForInstallationReleaseVersionName(contentConfig.getReleaseVersion());
        pluginInternalPrefsStorage.storeInPreference(pluginInternalPrefs);
        // Only NOW installs at once. Any other update time leaves the release pending, with no
        // callback from this handler.
        if (contentConfig.getUpdateTime() == UpdateTime.NOW) {
            installUpdate();
        }
    }

    @Subscribe
    public void onEvent(NothingToUpdateEvent event) {
        Log.d(TAG, "Nothing to update");
        LogTool.logF(TAG, "NothingToUpdateEvent");
        // The callback gets the event's error code, or -1 when the event has none.
        sendMessageToDefaultCallback(event);
    }

    @Subscribe
    public void onEvent(BeforeInstallEvent beforeInstallEvent) {
        Log.d(TAG, "Dispatching Before install event");
        LogTool.logF(TAG, "BeforeInstallEvent");
    }

    @Subscribe
    public void onEvent(UpdateDownloadErrorEvent updateDownloadErrorEvent) {
        Log.d(TAG, "UpdateDownloadErrorEvent Failed to update");
        // Closes the progress dialog, since this download has failed.
        hideLoadingDialog();

        ChcpError error = updateDownloadErrorEvent.error();
        Log.d(TAG, "UpdateDownloadErrorEvent error: " + error.getErrorCode() + " : " + error.getErrorDescription());
        LogTool.logF(TAG, "UpdateDownloadErrorEvent error: " + error.getErrorCode() + " : " + error.getErrorDescription());
        // A missing local config or manifest makes the installed files unusable, so the bundled
        // assets are copied again. rollbackIfCorrupted then handles the same two errors.
        if (error == ChcpError.LOCAL_VERSION_OF_APPLICATION_CONFIG_NOT_FOUND || error == ChcpError.LOCAL_VERSION_OF_MANIFEST_NOT_FOUND) {
            Log.d(TAG, "Can't load application config from installation folder. Reinstalling external folder");
            installAssetsFolder();
        }
        // Lua hears of the failure before any rollback changes the current release.
        sendMessageToDefaultCallback(updateDownloadErrorEvent);
        rollbackIfCorrupted(updateDownloadErrorEvent.error());
    }

    @Subscribe
    public void onEvent(UpdateInstalledEvent updateInstalledEvent) {
        Log.d("Hotfix", "Update is installed");
        LogTool.logF(TAG, "UpdateInstalledEvent");
        ApplicationConfig applicationConfig = updateInstalledEvent.applicationConfig();
        ContentConfig contentConfig = applicationConfig.getContentConfig();
        // the current release becomes the previous one; its name is still the old one at this point
        pluginInternalPrefs.setPreviousReleaseVersionName(pluginInternalPrefs.getCurrentReleaseVersionName());
        // set new release as current
        pluginInternalPrefs.setCurrentReleaseVersionName(contentConfig.getReleaseVersion());
        // reset ready for installation release
        pluginInternalPrefs.setReadyForInstallationReleaseVersionName("");
        // Persisted before fileStructure switches and cleanup runs, so the stored names match the
        // folders that are kept.
        pluginInternalPrefsStorage.storeInPreference(pluginInternalPrefs);

        fileStructure = new PluginFilesStructure(mContext, contentConfig.getReleaseVersion());
        sendMessageToDefaultCallback(updateInstalledEvent);
        // Runs after the names shift. For example, with A current and B installed, previous
        // becomes A and current B; release folders other than these and any pending one are
        // removed.
        cleanupFileSystemFromOldReleases();
    }

    @Subscribe
    public void onEvent(UpdateInstallationErrorEvent event) {
        Log.d("Hotfix", "Failed to install");
        LogTool.logF(TAG, "UpdateInstallationErrorEvent");
        // Unlike download errors, nothing is recopied first; missing-file errors go straight to
        // rollbackIfCorrupted.
        sendMessageToDefaultCallback(event);
        rollbackIfCorrupted(event.error());
    }

    @Subscribe
    public void onEvent(NothingToInstallEvent event) {
        Log.d("Hotfix", "Nothing to install");
        LogTool.logF(TAG, "NothingToInstallEvent");
        // The callback gets the event's error code, or -1 when the event has none.
        sendMessageToDefaultCallback(event);
    }

    private void cleanupFileSystemFromOldReleases() {
        if (TextUtils.isEmpty(pluginInternalPrefs.getCurrentReleaseVersionName())) {
            /* Something goes wrong, so we'll skip this step */
            return;
        }
        // Kept: current, previous and pending. The pending name is empty right after an install.
        String[] exceptions = new String[]{
                pluginInternalPrefs.getCurrentReleaseVersionName(),
                pluginInternalPrefs.getPreviousReleaseVersionName(),
                pluginInternalPrefs.getReadyForInstallationReleaseVersionName()
        };
        CleanUpHelper.removeReleaseFolders(mContext, exceptions);
    }

    private void rollbackIfCorrupted(ChcpError error) {
        LogTool.logF(TAG, "rollbackIfCorrupted");
        if (error != ChcpError.LOCAL_VERSION_OF_APPLICATION_CONFIG_NOT_FOUND && error != ChcpError.LOCAL_VERSION_OF_MANIFEST_NOT_FOUND) {
            /* Rollback is needed only if error was related to missing files */
            return;
        }
        // With a recorded previous release, switch back to it; otherwise the bundled assets are
        // the only fallback.
        if (pluginInternalPrefs.getPreviousReleaseVersionName().length() > 0) {
            Log.d("Hotfix", "Current release is corrupted, trying to rollback to the previous one");
            rollbackToPreviousRelease();
        } else {
            Log.d("Hotfix", "Current release is corrupted, reinstalling assets folder from assets");

            installAssetsFolder();
        }
    }

    /**
     * Previous is cleared after becoming current, so a second corruption finds no previous release
     * and reinstalls the bundled assets. For example, current B and previous A becomes current A,
     * no previous, nothing pending.
     */
    private void rollbackToPreviousRelease() {
        pluginInternalPrefs.setCurrentReleaseVersionName(pluginInternalPrefs.getPreviousReleaseVersionName());
        pluginInternalPrefs.setPreviousReleaseVersionName("");
        pluginInternalPrefs.setReadyForInstallationReleaseVersionName("");
        pluginInternalPrefsStorage.storeInPreference(pluginInternalPrefs);

        // Switched after persisting, so the paths follow the stored current release.
        fileStructure.switchToRelease(pluginInternalPrefs.getCurrentReleaseVersionName());
    }

    /**
     * Main-thread mode because the handler creates and updates the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateDownloadProcessEvent process) {
        showLoadingDialog(process.getProcess(), process.getTotal());
    }

    /**
     * Null whenever no dialog is live; hideLoadingDialog and the last progress step reset it, so
     * the next progress event builds a new one.
     */
    protected Dialog loadingDialog;
    private View loadingView;

    public void hideLoadingDialog() {
        Log.d(TAG, "hideLoadingDialog");
        if (loadingDialog != null) {
            Log.d(TAG, "hideLoadingDialog dismiss");
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * total must be non-zero for the percentage. The first event builds the dialog and later ones
     * update it. The event whose process equals total - 1 closes it, so process counts from 0.
     * With total 4: 0 shows 0%, 1 shows 25% (1*100/4), 2 shows 50%, 3 dismisses.
     */
    public void showLoadingDialog(int process, int total) {
        // Throws ClassCastException if mContext is not an Activity.
        Activity activity = (Activity) mContext;
        Log.d(TAG, "showLoadingDialog currentProgress: " + process + " total: " + total + " this: " + this + " context: " + activity);
        if (loadingDialog == null) {
            int loadingLayout = MResource.getIdByName(activity, "layout", "download_layout2");
            loadingView = LayoutInflater.from(activity).inflate(loadingLayout, null, false);
            loadingDialog = new AlertDialog.Builder(activity)
                    .setTitle("").setView(loadingView)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            // Checked only for an existing dialog, so a first event that is already the last step
            // still creates and shows one. An existing dialog that is not showing makes this
            // return without clearing loadingDialog.
            if (process == total - 1) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                return;
            }
        }
        // Both views come from loadingView, kept from the call that built the dialog.
        ProgressBar progress = loadingView.findViewById(MResource.getIdByName(activity, "id", "pb2"));
        TextView progressTV = loadingView.findViewById(MResource.getIdByName(activity, "id", "tv_progress2"));
        int currentProgress = process * 100 / total;
        progressTV.setText(activity.getResources().getString(R.string.zheng4zai4xia4zai3zhong1) + currentProgress + "%");
        // Mirrors the text so accessibility services read the current percentage.
        progressTV.setContentDescription(progressTV.getText().toString());
        progress.setProgress(currentProgress);
        // Repeated events only update the views; show runs once per dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    @LuaBridge
    public String getAppVersionName() {
        // Fixed string, not read from the installed package, unlike the version code that
        // isApplicationHasBeenUpdated uses.
        return "5.2.3";
    }
}
