/*
 * Stand-in for the caller-ID SDK's configuration store (com.calldorado.configs.Configs), which no
 * registry serves. Every part keeps its values in one in-memory map of this object; a model object
 * (a Search, a Setting, an account config ...) is kept under its type's name, so the SDK's named and
 * short accessors of one value meet.
 */
package com.calldorado.configs;

import android.content.Context;

import ad.mopub.AccountConfig;
import ad.mopub.NoShowList;
import ad.mopub.PackageRecord;

import com.calldorado.data.DataReply;
import com.calldorado.search.Search;
import com.calldorado.ui.settings.data_models.Setting;
import com.calldorado.ui.settings.data_models.SettingFlag;

import java.util.HashMap;
import java.util.Map;

public class Configs {
    private final Map<String, Object> values = new HashMap<>();
    private final Context context;

    public Configs(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    <T> T get(String key, T def) {
        Object value = values.get(key);
        return value == null ? def : (T) value;
    }

    void put(String key, Object value) {
        boolean plain = value == null || value instanceof String || value instanceof Number || value instanceof Boolean;
        values.put(plain ? key : value.getClass().getSimpleName(), value);
    }

    private static Setting defaultSetting() {
        return new Setting(true, true, true, true, true, true, true, true, true, true);
    }

    public void registerUserInteraction() {
        put("lastInteraction", System.currentTimeMillis());
    }

    // ---- named parts ----
    public GeneralConfig getGeneralConfig() { return new GeneralConfig(); }
    public ClientConfig getClientConfig() { return new ClientConfig(); }
    public SessionConfig getSessionConfig() { return new SessionConfig(); }
    public TimingConfig getTimingConfig() { return new TimingConfig(); }
    public UpgradeConfig getUpgradeConfig() { return new UpgradeConfig(getAccountConfig().getClid()); }
    public AccountState getAccountConfig() { return new AccountState(); }
    public CallConfig getCallConfig() { return new CallConfig(); }
    public BlockConfig getBlockConfig() { return new BlockConfig(); }
    public SmsConfig getSmsConfig() { return new SmsConfig(); }
    public StatsConfig getStatsConfig() { return new StatsConfig(); }
    public StartConfig getStartConfig() { return new StartConfig(); }
    public PackageConfig getPackageConfig() { return new PackageConfig(); }
    public DeviceConfig getDeviceConfig() { return new DeviceConfig(); }
    public DesignConfig getDesignConfig() { return new DesignConfig(); }
    public UserConfig getUserConfig() { return new UserConfig(); }
    private final AdConfig adConfig = new AdConfig();
    public AdConfig getAdConfig() { return adConfig; }
    public PrivacyConfig getPrivacyConfig() { return new PrivacyConfig(); }
    public DebugConfig getDebugConfig() { return new DebugConfig(); }
    public SearchStore getSearchHandler() { return new SearchStore(); }

    public class GeneralConfig {
        public int getStatus() { return get("status", 0); }
        public void setStatus(int status) { put("status", status); }
        public boolean isPersonalizedAdsEnabled() { return get("personalizedAds", true); }
        public void setPersonalizedAdsEnabled(boolean enabled) { put("personalizedAds", enabled); }
    }

    public class ClientConfig {
        public boolean isInitEnabled() { return get("initEnabled", true); }
        public void setAccountId(String id) { put("accountId", id); }
        public String getAccountId() { return get("accountId", null); }
        public String getAppId() { return get("appId", null); }
        public void setAppId(String id) { put("appId", id); }
        public AccountConfig getAccountConfig() { return get("AccountConfig", null); }
        public void setAccountConfig(AccountConfig config) { put("AccountConfig", config); }
        public String getClid() { return Configs.this.getAccountConfig().getClid(); }
        public void setSettingFlag(String key, SettingFlag flag) { put("settingFlag." + key, flag.getCode()); }
        public Setting getSettings() { return get("Setting", defaultSetting()); }
        public void setSettings(Setting setting, SettingFlag flag) { put("Setting", setting); }
        public boolean isNoNetwork() { return get("noNetwork", false); }
        public void clearNoNetwork() { put("noNetwork", false); }
        public Search getSearch() { return get("Search", null); }
        public void setSearch(Search search, String from) { values.put("Search", search); }
        public long getCompletedCallTimeConstantMs() { return get("completedCallMs", 10000L); }
        public int getCallEventThresholdSeconds() { return get("callEventThreshold", 0); }
        public boolean isFirstTimePhoneCall() { return get("firstTimePhoneCall", true); }
        public void setFirstTimePhoneCallSent() { put("firstTimePhoneCall", false); }
        public void setFeatureTimestamp(long time) { put("featureTimestamp", time); }
        /** 1 while the user is asked to opt in. */
        public int getOptinStatus() { return get("optinStatus", 0); }
        public void setOptinStatus(int status) { put("optinStatus", status); }
        public void acceptOptin() { put("optinStatus", 2); }
    }

    public class SessionConfig {
        public void setInitReceiverTime(long time) { put("initReceiverTime", time); }
        public long getInitReceiverTime() { return get("initReceiverTime", 0L); }
        public DataReply getDataReply() { return get("DataReply", null); }
        public void setUseWsf(boolean use) { put("useWsf", use); }
        public void setInitReceived(boolean received) { put("initReceived", received); }
        public boolean isInitReceived() { return get("initReceived", false); }
        public Object getScreenPriority() { return get("InitializedAppsReply", null); }
        public void setManualSearch(boolean manual) { put("manualSearch", manual); }
        public void setPriorityIdentifier(String id) { put("priorityIdentifier", id); }
        public String getPriorityIdentifier() { return get("priorityIdentifier", null); }
        public int getSettingsChangeCount() { return get("settingsChangeCount", 0); }
        public void setSettingsChangeCount(int count) { put("settingsChangeCount", count); }
        public void setCallStartTime(long time) { put("callStartTime", time); }
        public boolean isDemoMode() { return get("demoMode", false); }
    }

    public class TimingConfig {
        public long getStartTime() { return get("startTime", 0L); }
    }

    public class AccountState {
        public boolean isCdoAccepted() { return get("cdoAccepted", false); }
        public void setCdoAccepted(boolean accepted) { put("cdoAccepted", accepted); }
        public boolean isSetupCompleted() { return get("setupCompleted", false); }
        public void markSetupCompleted() { put("setupCompleted", true); }
        public long getFirstScreenShownTime() { return get("firstScreenShown", 0L); }
        public long getInstallTimestamp() { return get("installTimestamp", 0L); }
        public boolean isBrokenUser() { return get("brokenUser", false); }
        public boolean hasSwipedBefore() { return get("swipedBefore", false); }
        public boolean isInstallProtected() { return get("installProtected", false); }
        public String getReferrer() { return get("referrer", ""); }
        public boolean isSdkInitialized() { return get("sdkInitialized", false); }
        public void setSdkInitialized(boolean initialized) { put("sdkInitialized", initialized); }
        public boolean isFirstCallAfterUpdate() { return get("firstCallAfterUpdate", false); }
        public void setFirstCallAfterUpdate(boolean first) { put("firstCallAfterUpdate", first); }
        public void setWinBackActive(boolean active) { put("winBack", active); }
        public boolean isActivated() { return get("activated", true); }
        public void setActivated(boolean activated) { put("activated", activated); }
        public String getClid() { return get("clid", "cdo-" + context.getPackageName()); }
        public boolean isHandshakeDone() { return get("handshake", false); }
        public String getCdoId() { return get("cdoId", null); }
    }

    public class CallConfig {
        public void setAftercallSkipped(boolean skipped) { put("aftercallSkipped", skipped); }
        public boolean isAftercallSkipped() { return get("aftercallSkipped", false); }
        public NoShowList getNoShowList() { return get("NoShowList", null); }
        public void setNoShowList(NoShowList list) { put("NoShowList", list); }
        public void setRingtoneMuted(boolean muted) { put("ringtoneMuted", muted); }
        public boolean isRingtoneMuted() { return get("ringtoneMuted", false); }
    }

    public class BlockConfig {
        public boolean isBlockActivated() { return get("blockActivated", false); }
        public int getBlockMode() { return get("blockMode", 0); }
    }

    public class SmsConfig {
        public void reset() { put("waitForSms", 0); }
        public void setWaitingForSms(boolean waiting) { put("waitForSms", waiting ? -1 : 0); }
        public int getWaitForSms() { return get("waitForSms", 0); }
    }

    public class StatsConfig {
        public void setLastCallTime(long time) { put("lastCallTime", time); }
        public boolean isFirstCallPending() { return get("firstCallPending", true); }
    }

    public class StartConfig {
        public int getStartMode() { return get("startMode", 0); }
    }

    public class PackageConfig {
        public PackageRecord getPackageRecord() { return get("PackageRecord", null); }
        public void setPackageRecord(PackageRecord record) { put("PackageRecord", record); }
    }

    /** Takes a search that arrived by another way than the call's own request. */
    public class SearchStore {
        public void processSearch(Search search, String from) { getClientConfig().setSearch(search, from); }
    }

    public class PrivacyConfig {
        public boolean hasAdPersonalizationConsent() { return get("adConsent", false); }
        public void setAdPersonalizationConsent(boolean consent) { put("adConsent", consent); }
    }

    public class DebugConfig {
        public boolean isVolleyLoggingEnabled() { return false; }
    }

    public class UserConfig {
        public void markOptinAccepted() { put("optinAccepted", true); }
        public boolean isOptinAccepted() { return get("optinAccepted", false); }
    }

    public class DesignConfig {
        public boolean useAlternateDesign() { return get("alternateDesign", false); }
    }

    public class DeviceConfig {
        public String getPacemakerValue() { return getAccountConfig().getClid(); }
    }

    // ---- the SDK's short accessors, as the reply handler calls them ----
    public A a() { return new A(); }
    public B b() { return new B(); }
    public C c() { return new C(); }
    public D d() { return new D(); }
    public E e() { return new E(); }
    public F f() { return new F(); }
    public G g() { return new G(); }
    public H h() { return new H(); }
    public I i() { return new I(); }

    /** Common store of a short part: a value set through one letter is kept under part + letter. */
    public class Part {
        final String p;
        Part(String p) { this.p = p; }
        void s(String k, Object v) { put(p + k, v); }
        <T> T g(String k, T def) { return get(p + k, def); }
        Object raw(String k) { return values.get(p + k); }
        public void a(Object v) { s("a", v); }
        public void b(Object v) { s("b", v); }
        public void c(Object v) { s("c", v); }
        public void d(Object v) { s("d", v); }
        public void e(Object v) { s("e", v); }
        public void f(Object v) { s("f", v); }
        public void g(Object v) { s("g", v); }
        public void h(Object v) { s("h", v); }
        public void i(Object v) { s("i", v); }
    }

    public class A extends Part {
        A() { super("a."); }
        public int b() { return raw("b") instanceof Integer ? (Integer) raw("b") : 0; }
        public void k(Object v) { s("k", v); }
        public int n() { return raw("k") instanceof Integer ? (Integer) raw("k") : 0; }
    }

    public class B extends Part {
        B() { super("b."); }
        public boolean d() { return g("debug", false); }
        public boolean p() { return g("debugConfig", false); }
    }

    public class C extends Part {
        C() { super("c."); }
        public AccountConfig a() { return get("AccountConfig", null); }
        public void a(Setting setting, SettingFlag flag) { put("Setting", setting); }
        public <T> T b() { return get("HostAppDataConfig", null); }
        public <T> T c() { return g("pendingHostAppData", null); }
        public boolean f() { return g("f", false); }
        public Setting g() { return getClientConfig().getSettings(); }
    }

    public class D extends Part {
        D() { super("d."); }
    }

    public class E extends Part {
        E() { super("e."); }
        public void a(Setting setting, SettingFlag flag) { put("serverSetting", setting); }
        public boolean c() { return getAccountConfig().isHandshakeDone(); }
        public Setting d() { return get("serverSetting", defaultSetting()); }
        public void f(boolean done) { put("handshake", done); }
        public void h() { s("smsDeniedForever", true); }
        public void k() { s("k", true); }
        public boolean o() { return g("smsDeniedForever", false); }
        public String q() { return getAccountConfig().getClid(); }
        public void t() { s("t", true); }
        public void z() { s("z", true); }
    }

    public class F extends Part {
        F() { super("f."); }
        public boolean a() { return g("a", false); }
        public Object b() { return g("b", null); }
    }

    public class G extends Part {
        G() { super("g."); }
        public void a(Search search, String from) { values.put("wicSearch", search); }
    }

    public class H extends Part {
        H() { super("h."); }
        public void a(Object v) {
            if (v instanceof DataReply || v instanceof com.calldorado.data.DataList) put(null, v); else s("a", v);
        }
        public void a(Search search, String from) { values.put("Search", search); }
        public void A() { s("commError", true); }
        public int D0() { return raw("l") instanceof Integer ? (Integer) raw("l") : 0; }
        public void E0() { s("referralTracked", true); }
        public boolean S() { return Boolean.TRUE.equals(raw("b")); }
        public void c() { s("commOk", true); }
        public String h() { return raw("g") instanceof String ? (String) raw("g") : ""; }
        public boolean i0() { return get("manualSearch", false); }
        public Search j0() { return get("Search", null); }
        public void j(Object v) { s("j", v); }
        public void k(Object v) { s("k", v); }
        public void l(Object v) { if (v instanceof String) put("priorityIdentifier", v); else s("l", v); }
        public int o() { return raw("version") instanceof Integer ? (Integer) raw("version") : 0; }
        public void o(Object v) { s("o", v); }
        public boolean o0() { return g("o0", false); }
        public void g(Object v) { if (v instanceof Integer) s("version", v); else s("g", v); }
        public void p(Object v) { s("p", v); }
        public void q(Object v) { s("q", v); }
        public void r(Object v) { s("r", v); }
        public void s(Object v) { s("s", v); }
        public void t(Object v) { s("t", v); }
        public void u(Object v) { s("u", v); }
        public int w() { return D0(); }
        public void x(Object v) { s("x", v); }
        public void y(Object v) { s("y", v); }
    }

    public class I extends Part {
        I() { super("i."); }
        public String b() { return raw("b") instanceof String ? (String) raw("b") : null; }
    }
}
