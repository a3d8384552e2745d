/*
 * Lets Lua scripts call a fixed set of device, file, permission, dialog and logging operations on
 * a CommonBridge. Each exported method reads the raw LuaValue argument array by position and turns
 * strings, numbers and callbacks into Java values. It then calls the CommonBridge method of the
 * same name and wraps any boolean, number or string result as a single Lua value. The CommonBridge
 * comes from one of two places: the public constructor takes an existing object from Java, and the
 * Lua-side constructor builds a new one from the script's arguments. Lua equality and garbage
 * collection hooks work on that wrapped object, and collection drops the reference to it.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

/**
 * Lua equality, printing and collection of this userdata all act on the wrapped Java object, not
 * on the wrapper itself.
 */
@LuaApiUsed
public class CommonBridge_udwrapper extends LuaUserdata {
	//所有导出到lua的方法名
	public static final String[] methods = new String[]{ "getAppId","checkPermission","requestPermission","quitApp","openLink","copyText","getPageFilePath","isContainSensitiveWord","replaceSensitiveWord","showDialog","log","uploadLog","initSdk","getCurrentTimeMillis","string2Millis","isDebug","shareToMiniProgram","vibrate","isHaveNotification","openNotificationPage","getPhoneBit","getUniqueDeviceId","getManufacturer","getModel","getMacAddress","getPhoneDesc","checkFileExists","readFile2String","file2Base64","addAppListener","setBuglyUserId","encryptFileToSharedDirectory","decryptFileToPrivateDirectory","writeFileFromString","getFileSize","getFileMD5","createFolderInRootDirectory","createFolderInPrivateDirectory","deleteFolderInPrivateDirectory","deleteFileByAbsolutePath","renameFileByAbsolutePath","checkAllFilePermission","requestAllFilePermission","setControllerCallback","getController" };

	/**
	 * Used when Java already holds the bridge object, so newUserdata is not called and no
	 * CommonBridge is built here.
	 */
	public CommonBridge_udwrapper(Globals g, Object javaUd) {
		super(g, javaUd);
	}

	/**
	 * Used when a script creates the object itself; the same Lua arguments go to the superclass
	 * and on to the new CommonBridge.
	 */
	protected CommonBridge_udwrapper(long L, LuaValue[] args) {
		super(L, args);
		// This must run after super because newUserdata reads this.globals, which the superclass
		// constructor sets.
		this.javaUserdata = this.newUserdata(args);
	}

	/**
	 * This is the factory hook for the Lua-side constructor; a subclass can override it to supply
	 * a different Java object.
	 */
	protected Object newUserdata(LuaValue[] args) {
		return new CommonBridge(this.globals, args);
	}

	/**
	 * A wrapper built through the public constructor around an object that is not a CommonBridge
	 * makes this cast throw ClassCastException.
	 */
	public CommonBridge getJavaUserdata() {
		return (CommonBridge)this.javaUserdata;
	}

	@LuaApiUsed
    public LuaValue[] getAppId(LuaValue[] __args__){
		// Unlike the string parameters, this number has no length guard, so Lua must pass at least
		// one argument.
		int num = __args__[0].toInt();
		String ret = getJavaUserdata().getAppId(num);
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] checkPermission(LuaValue[] __args__){
		// A missing or non-string argument becomes null instead of raising a Lua error; for
		// example, checkPermission(42) passes null to the bridge.
		String permission = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		boolean ret = getJavaUserdata().checkPermission(permission);
		// The Java boolean becomes one of the two Lua boolean singletons and is returned as the
		// only result.
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] requestPermission(LuaValue[] __args__){
		String permission = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		// A nil or absent second argument gives a null callback; any other value goes through
		// Translator to become an LVCallback.
		LVCallback callback = (__args__.length > 1 && !__args__[1].isNil()) ? (LVCallback)Translator.translateLuaToJava(__args__[1],LVCallback.class): null;
		getJavaUserdata().requestPermission(permission,callback);
		// This bridge call has no result, so nothing is wrapped for Lua.
		return null;
	}

	@LuaApiUsed
    public LuaValue[] quitApp(LuaValue[] __args__){
		getJavaUserdata().quitApp();
		return null;
	}

	@LuaApiUsed
    public LuaValue[] openLink(LuaValue[] __args__){
		String link = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		getJavaUserdata().openLink(link);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] copyText(LuaValue[] __args__){
		String obj = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		getJavaUserdata().copyText(obj);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] getPageFilePath(LuaValue[] __args__){
		String ret = getJavaUserdata().getPageFilePath();
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] isContainSensitiveWord(LuaValue[] __args__){
		String content = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		boolean ret = getJavaUserdata().isContainSensitiveWord(content);
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] replaceSensitiveWord(LuaValue[] __args__){
		String content = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		// Each position is checked on its own, so a script can pass only the content and the
		// replacement arrives as null.
		String replace = (__args__.length > 1) && __args__[1].isString() ? __args__[1].toJavaString(): null;
		String ret = getJavaUserdata().replaceSensitiveWord(content,replace);
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] showDialog(LuaValue[] __args__){
		String title = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		String content = (__args__.length > 1) && __args__[1].isString() ? __args__[1].toJavaString(): null;
		String button = (__args__.length > 2) && __args__[2].isString() ? __args__[2].toJavaString(): null;
		// The callback is read from position 3, so a script that wants a callback must fill the
		// three text positions first, using nil where there is no text.
		LVCallback callback = (__args__.length > 3 && !__args__[3].isNil()) ? (LVCallback)Translator.translateLuaToJava(__args__[3],LVCallback.class): null;
		getJavaUserdata().showDialog(title,content,button,callback);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] log(LuaValue[] __args__){
		String content = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		getJavaUserdata().log(content);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] uploadLog(LuaValue[] __args__){
		getJavaUserdata().uploadLog();
		return null;
	}

	@LuaApiUsed
    public LuaValue[] initSdk(LuaValue[] __args__){
		getJavaUserdata().initSdk();
		return null;
	}

	@LuaApiUsed
    public LuaValue[] getCurrentTimeMillis(LuaValue[] __args__){
		long ret = getJavaUserdata().getCurrentTimeMillis();
		// The long millisecond value is returned to Lua as a LuaNumber.
		LuaNumber lret = LuaNumber.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] string2Millis(LuaValue[] __args__){
		String timeStr = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		// This second argument has no length guard and follows Lua truth rules: only nil and false
		// give false, so 0 or an empty string give true.
		boolean bool1 = __args__[1].toBoolean();
		long ret = getJavaUserdata().string2Millis(timeStr,bool1);
		LuaNumber lret = LuaNumber.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] isDebug(LuaValue[] __args__){
		boolean ret = getJavaUserdata().isDebug();
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] shareToMiniProgram(LuaValue[] __args__){
		String userName = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		String path = (__args__.length > 1) && __args__[1].isString() ? __args__[1].toJavaString(): null;
		getJavaUserdata().shareToMiniProgram(userName,path);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] vibrate(LuaValue[] __args__){
		// Like getAppId, this reads position 0 with no length check, so the argument is required.
		int integer1 = __args__[0].toInt();
		getJavaUserdata().vibrate(integer1);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] isHaveNotification(LuaValue[] __args__){
		boolean ret = getJavaUserdata().isHaveNotification();
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] openNotificationPage(LuaValue[] __args__){
		getJavaUserdata().openNotificationPage();
		return null;
	}

	@LuaApiUsed
    public LuaValue[] getPhoneBit(LuaValue[] __args__){
		// The int result is returned to Lua as a LuaNumber.
		int ret = getJavaUserdata().getPhoneBit();
		LuaNumber lret = LuaNumber.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] getUniqueDeviceId(LuaValue[] __args__){
		String ret = getJavaUserdata().getUniqueDeviceId();
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] getManufacturer(LuaValue[] __args__){
		String ret = getJavaUserdata().getManufacturer();
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] getModel(LuaValue[] __args__){
		String ret = getJavaUserdata().getModel();
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] getMacAddress(LuaValue[] __args__){
		String ret = getJavaUserdata().getMacAddress();
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] getPhoneDesc(LuaValue[] __args__){
		String ret = getJavaUserdata().getPhoneDesc();
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] checkFileExists(LuaValue[] __args__){
		String filePath = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		boolean ret = getJavaUserdata().checkFileExists(filePath);
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] readFile2String(LuaValue[] __args__){
		String filePath = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		// The encoding is optional and arrives as null if omitted or not a string.
		String encode = (__args__.length > 1) && __args__[1].isString() ? __args__[1].toJavaString(): null;
		String ret = getJavaUserdata().readFile2String(filePath,encode);
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] file2Base64(LuaValue[] __args__){
		String filePath = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		String ret = getJavaUserdata().file2Base64(filePath);
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] addAppListener(LuaValue[] __args__){
		String name = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		// The listener name and its callback are passed together; a nil callback reaches the
		// bridge as null.
		LVCallback callback = (__args__.length > 1 && !__args__[1].isNil()) ? (LVCallback)Translator.translateLuaToJava(__args__[1],LVCallback.class): null;
		getJavaUserdata().addAppListener(name,callback);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] setBuglyUserId(LuaValue[] __args__){
		String id = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		getJavaUserdata().setBuglyUserId(id);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] encryptFileToSharedDirectory(LuaValue[] __args__){
		String inputFile = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		String outputFile = (__args__.length > 1) && __args__[1].isString() ? __args__[1].toJavaString(): null;
		// The callback follows both paths at position 2, and it is the only way this call reports
		// anything back to Lua.
		LVCallback callback = (__args__.length > 2 && !__args__[2].isNil()) ? (LVCallback)Translator.translateLuaToJava(__args__[2],LVCallback.class): null;
		getJavaUserdata().encryptFileToSharedDirectory(inputFile,outputFile,callback);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] decryptFileToPrivateDirectory(LuaValue[] __args__){
		String inputFile = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		String outputFile = (__args__.length > 1) && __args__[1].isString() ? __args__[1].toJavaString(): null;
		LVCallback callback = (__args__.length > 2 && !__args__[2].isNil()) ? (LVCallback)Translator.translateLuaToJava(__args__[2],LVCallback.class): null;
		getJavaUserdata().decryptFileToPrivateDirectory(inputFile,outputFile,callback);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] writeFileFromString(LuaValue[] __args__){
		String path = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		String content = (__args__.length > 1) && __args__[1].isString() ? __args__[1].toJavaString(): null;
		// Writing reports through the callback, while getFileSize and getFileMD5 below return
		// their string directly.
		LVCallback callback = (__args__.length > 2 && !__args__[2].isNil()) ? (LVCallback)Translator.translateLuaToJava(__args__[2],LVCallback.class): null;
		getJavaUserdata().writeFileFromString(path,content,callback);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] getFileSize(LuaValue[] __args__){
		String filePath = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		// The size comes back as a string, not a number, so Lua receives a string.
		String ret = getJavaUserdata().getFileSize(filePath);
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] getFileMD5(LuaValue[] __args__){
		String filePath = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		String ret = getJavaUserdata().getFileMD5(filePath);
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] createFolderInRootDirectory(LuaValue[] __args__){
		String path = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		boolean ret = getJavaUserdata().createFolderInRootDirectory(path);
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] createFolderInPrivateDirectory(LuaValue[] __args__){
		String path = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		boolean ret = getJavaUserdata().createFolderInPrivateDirectory(path);
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] deleteFolderInPrivateDirectory(LuaValue[] __args__){
		String path = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		boolean ret = getJavaUserdata().deleteFolderInPrivateDirectory(path);
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] deleteFileByAbsolutePath(LuaValue[] __args__){
		String absolutePath = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		boolean ret = getJavaUserdata().deleteFileByAbsolutePath(absolutePath);
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] renameFileByAbsolutePath(LuaValue[] __args__){
		String oldPath = (__args__.length > 0) && __args__[0].isString() ? __args__[0].toJavaString(): null;
		String newPath = (__args__.length > 1) && __args__[1].isString() ? __args__[1].toJavaString(): null;
		// Both paths are optional; a missing one reaches the bridge as null, and the boolean
		// result is returned to Lua.
		boolean ret = getJavaUserdata().renameFileByAbsolutePath(oldPath,newPath);
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] checkAllFilePermission(LuaValue[] __args__){
		boolean ret = getJavaUserdata().checkAllFilePermission();
		LuaValue lret = ret ? LuaValue.True():LuaValue.False();
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public LuaValue[] requestAllFilePermission(LuaValue[] __args__){
		// The callback is the only argument here, so it is read from position 0.
		LVCallback callback = (__args__.length > 0 && !__args__[0].isNil()) ? (LVCallback)Translator.translateLuaToJava(__args__[0],LVCallback.class): null;
		getJavaUserdata().requestAllFilePermission(callback);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] setControllerCallback(LuaValue[] __args__){
		// A nil argument passes null to the bridge, just as a missing one does.
		LVCallback callback = (__args__.length > 0 && !__args__[0].isNil()) ? (LVCallback)Translator.translateLuaToJava(__args__[0],LVCallback.class): null;
		getJavaUserdata().setControllerCallback(callback);
		return null;
	}

	@LuaApiUsed
    public LuaValue[] getController(LuaValue[] __args__){
		String ret = getJavaUserdata().getController();
		LuaString lret = LuaString.valueOf(ret);
		return LuaValue.varargsOf(lret);
	}

	@LuaApiUsed
    public String toString(){
		// String.valueOf prints "null" after the userdata has been cleared by collection, rather
		// than throwing.
		return String.valueOf(this.javaUserdata);
	}

	/**
	 * Two objects are equal only when they have exactly the same runtime class and their wrapped
	 * objects are equal.
	 */
	public boolean equals(Object obj){
		if(obj == null) {
			return false;
		} else if(obj == this) {
			return true;
		} else if(obj.getClass() != this.getClass()) {
			return false;
		}
		// Two wrappers that both hold null, for example after both were collected, also count as
		// equal.
		return this.javaUserdata!=null ? this.javaUserdata.equals(((LuaUserdata)obj).getJavaUserdata()):((LuaUserdata)obj).getJavaUserdata() == null?true:false;
	}

	@LuaApiUsed
    protected boolean __onLuaEq(Object obj) {
		// Lua's == between two of these userdata is decided by equals, not by identity.
		return this.equals(obj);
	}

	@LuaApiUsed
    protected void __onLuaGc() {
		// The reference is cleared before the superclass cleanup, so this wrapper no longer keeps
		// the CommonBridge reachable.
		this.javaUserdata = null;
		super.__onLuaGc();
	}
}
