/*
 * Serializable holder for a list of DataEntity rows, each carrying a result text, a name and a
 * pyname. Both the outer and the nested class have getters, setters and a toString.
 */
package cool.taomu.box.job.server.controller.entity;

import java.io.Serializable;
import java.util.List;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Accessors
@ToString
@SuppressWarnings("all")
public class HtmlTemplateEntity implements Serializable {
  /**
   * Being a static nested class, a row can be created without an outer instance. It implements
   * Serializable itself, which Java serialization needs for each element of the outer list.
   */
  @Accessors
  @ToString
  public static class DataEntity implements Serializable {
    private String resultText;

    private String name;

    private String pyname;

    @Pure
    public String getResultText() {
      return this.resultText;
    }

    public void setResultText(final String resultText) {
      this.resultText = resultText;
    }

    @Pure
    public String getName() {
      return this.name;
    }

    public void setName(final String name) {
      this.name = name;
    }

    @Pure
    public String getPyname() {
      return this.pyname;
    }

    public void setPyname(final String pyname) {
      this.pyname = pyname;
    }

    @Override
    @Pure
    public String toString() {
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("resultText", this.resultText);
      b.add("name", this.name);
      b.add("pyname", this.pyname);
      return b.toString();
    }
  }

  /**
   * Stays null until set. The getter returns this same list instance, so a caller that modifies
   * the returned list changes this object's contents.
   */
  private List<HtmlTemplateEntity.DataEntity> data;

  @Pure
  public List<HtmlTemplateEntity.DataEntity> getData() {
    return this.data;
  }

  public void setData(final List<HtmlTemplateEntity.DataEntity> data) {
    this.data = data;
  }

  @Override
  @Pure
  public String toString() {
    ToStringBuilder b = new ToStringBuilder(this);
    b.add("data", this.data);
    return b.toString();
  }
}
