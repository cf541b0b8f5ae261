/*
 * Reply to the configuration request, holding one nested Data object of settings. Data carries two
 * int values, four strings and the upgrade info of type AppUpgrader.AppInfo, each with a plain
 * getter and setter; getData returns null until a Data is set.
 */
package com.dorlenia.android.webservice.parameters;

import com.zenrobex.android.common.utility.AppUpgrader;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class GetConfigurationsResponseParameters extends ResponseParametersBase {
	/**
	 * The field has the same name as its type Data; in expressions the simple name resolves to
	 * this field, while in declarations it names the nested class.
	 */
	private Data Data;

	public Data getData() {
		return Data;
	}

	public void setData(Data data) {
		this.Data = data;
	}
	
	/**
	 * Data is a non-static inner class, so code that builds one with new needs an enclosing
	 * GetConfigurationsResponseParameters instance.
	 */
	public class Data {
		private int OwnedCollectionMaxCount;
		private int Cloak;
		private String PatterQRInTaobaoPage;
		private String PatternExtractTaobaoHttp;
		private String PatternExtractTaobaoId;
		private String TemplateItemUrlTaobao;
		/**
		 * Upgrade reuses AppUpgrader.AppInfo from the common library rather than a type of this
		 * package.
		 */
		private AppUpgrader.AppInfo Upgrade;
		
		public int getOwnedCollectionMaxCount() {
			return OwnedCollectionMaxCount;
		}
		
		public int getCloak() {
			return Cloak;
		}
		
		public String getPatterQRInTaobaoPage() {
			return PatterQRInTaobaoPage;
		}
		
		public String getPatternExtractTaobaoHttp() {
			return PatternExtractTaobaoHttp;
		}
		
		public String getPatternExtractTaobaoId() {
			return PatternExtractTaobaoId;
		}
		
		public String getTemplateItemUrlTaobao() {
			return TemplateItemUrlTaobao;
		}
		
		public AppUpgrader.AppInfo getUpgrade() {
			return Upgrade;
		}
		
		public void setCloak(int cloak) {
			this.Cloak = cloak;
		}
		
		public void setOwnedCollectionMaxCount(int ownedCollectionMaxCount) {
			this.OwnedCollectionMaxCount = ownedCollectionMaxCount;
		}
		
		public void setPatterQRInTaobaoPage(String patterQRInTaobaoPage) {
			this.PatterQRInTaobaoPage = patterQRInTaobaoPage;
		}
		
		public void setPatternExtractTaobaoHttp(String patternExtractTaobaoHttp) {
			this.PatternExtractTaobaoHttp = patternExtractTaobaoHttp;
		}
		
		public void setPatternExtractTaobaoId(String patternExtractTaobaoId) {
			this.PatternExtractTaobaoId = patternExtractTaobaoId;
		}
		
		public void setTemplateItemUrlTaobao(String templateItemUrlTaobao) {
			this.TemplateItemUrlTaobao = templateItemUrlTaobao;
		}
		
		public void setUpgrade(AppUpgrader.AppInfo upgrade) {
			this.Upgrade = upgrade;
		}
		
	}
}
