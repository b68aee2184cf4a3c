// Stand-in for a class of the Umeng push SDK whose name was shortened by its obfuscator;
// the app only uses its nested checked exception e, declared by PushAgent.addAlias.
package com.umeng.message.proguard;

public class k {

	/**
	 * 推送操作失败
	 */
	public static class e extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
