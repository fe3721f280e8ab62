/*
 * Carries a list of entries, each holding five strings, as a serializable bean with plain getters,
 * setters and toString output. Nothing is validated or copied, so values passed to the setters are
 * stored and returned as given.
 */
package cool.taomu.box.job.server.entity;

import java.io.Serializable;
import java.util.List;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Accessors
@ToString
public class HtmlTemplateEntity implements Serializable {
	/**
	 * Stays null until setData is called; getData returns the same list reference that was stored,
	 * so changes a caller makes to that list show up here.
	 */
	private List<HtmlTemplateEntity.DataEntity> data;
	
	@Accessors
	@ToString
	public static class DataEntity implements Serializable{
		private String analysisShellText;
		
		private String mustacheText;
		
		private String resultPath;
		
		private String name;
		
		private String pname;

		@Pure
		public String getAnalysisShellText() {
			return analysisShellText;
		}

		public void setAnalysisShellText(String analysisShellText) {
			this.analysisShellText = analysisShellText;
		}

		@Pure
		public String getMustacheText() {
			return mustacheText;
		}

		public void setMustacheText(String mustacheText) {
			this.mustacheText = mustacheText;
		}

		@Pure
		public String getResultPath() {
			return resultPath;
		}

		public void setResultPath(String resultPath) {
			this.resultPath = resultPath;
		}

		@Pure
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Pure
		public String getPname() {
			return pname;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		@Override
		@Pure
		public String toString() {
			ToStringBuilder b = new ToStringBuilder(this);
			b.add("analysisShellText", analysisShellText);
			b.add("mustacheText", mustacheText);
			b.add("resultPath", resultPath);
			b.add("name", name);
			b.add("pname", pname);
			return b.toString();
		}
	}

	@Pure
	public List<HtmlTemplateEntity.DataEntity> getData() {
		return data;
	}

	public void setData(List<HtmlTemplateEntity.DataEntity> data) {
		this.data = data;
	}

	@Override
	@Pure
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this);
		b.add("data", data);
		return b.toString();
	}
}
