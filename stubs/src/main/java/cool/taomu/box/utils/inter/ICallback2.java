/*
 * Stand-in for ICallback2 of the cool.taomu.box utils library (outside code, not this project's).
 */
package cool.taomu.box.utils.inter;

public interface ICallback2<T> {
	T call();
}
