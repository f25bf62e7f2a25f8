package camera;

/**
 * Reports camera events to the caller.
 */
public interface CameraEvents {
    /**
     * The camera's id comes with every error, along with a code and a message.
     */
    void sendError(String cameraId, String code, String message);
}
