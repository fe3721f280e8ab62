package cool.taomu.box.job.server.controller.entity;

import javax.ws.rs.core.Response;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@Accessors
@SuppressWarnings("all")
public class ResponseEntity<T extends Object> {
  private int status;

  private String msg;

  private T results;

  public ResponseEntity(final int status) {
    this.status = 200;
    this.msg = "";
    this.status = status;
  }

  public ResponseEntity(final Response.Status status) {
    this.status = 200;
    this.msg = "";
    this.status = status.getStatusCode();
    String _reasonPhrase = status.getReasonPhrase();
    this.msg = _reasonPhrase;
  }

  public ResponseEntity<T> results(final T results) {
    ResponseEntity<T> _xblockexpression = null;
    {
      this.results = results;
      _xblockexpression = this;
    }
    return _xblockexpression;
  }

  public ResponseEntity<T> status(final int status) {
    ResponseEntity<T> _xblockexpression = null;
    {
      this.status = status;
      _xblockexpression = this;
    }
    return _xblockexpression;
  }

  public ResponseEntity<T> msg(final String msg) {
    ResponseEntity<T> _xblockexpression = null;
    {
      this.msg = msg;
      _xblockexpression = this;
    }
    return _xblockexpression;
  }

  @Pure
  public int getStatus() {
    return this.status;
  }

  public void setStatus(final int status) {
    this.status = status;
  }

  @Pure
  public String getMsg() {
    return this.msg;
  }

  public void setMsg(final String msg) {
    this.msg = msg;
  }

  @Pure
  public T getResults() {
    return this.results;
  }

  public void setResults(final T results) {
    this.results = results;
  }
}
