/*
 * Version-check response. Its data holds two Ver records, min and last, each carrying code_version
 * as a string, a display version, a download address and a description.
 */
package com.pelrafen.taolock.model;

/**
 * 版本信息 (Api_Versions/CheckVersion): min 为必须升级的最低版本, last 为最新版本.
 */
public class UpdateVerInfo extends Entity<UpdateVerInfo.Data> {

	public static class Data {
		private Ver min;
		private Ver last;

		public Ver getMin() {
			return min;
		}

		public Ver getLast() {
			return last;
		}
	}

	public static class Ver {
		private String code_version;
		private String version;
		private String url;
		private String desc;

		public String getCode_version() {
			return code_version;
		}

		public String getVersion() {
			return version;
		}

		public String getUrl() {
			return url;
		}

		public String getDesc() {
			return desc;
		}
	}
}
