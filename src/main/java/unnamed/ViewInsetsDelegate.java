/*
 * Maps a view's incoming top inset to the top inset it should use.
 */
package unnamed;

/**
 * Decides the top inset that a view gets.
 */
public interface ViewInsetsDelegate {
    int adjustTopInset(int topInset);
}
