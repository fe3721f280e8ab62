/*
 * Stand-in for ICallback of the cool.taomu.box utils library (outside code, not this project's).
 */
package cool.taomu.box.utils.inter;

public interface ICallback<T> {
	void call(T t);
}
