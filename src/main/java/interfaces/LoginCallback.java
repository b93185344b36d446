package interfaces;

/** The login reply carries the same fields as any account reply. */
public interface LoginCallback extends AccountCallback {
}
