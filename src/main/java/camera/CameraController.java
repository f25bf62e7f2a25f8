package camera;

/**
 * One camera, known by its id, and where its events go.
 */
public class CameraController {
    public final String id;
    public final CameraEvents events;

    /**
     * The id and the events target stay fixed for the controller's lifetime.
     */
    public CameraController(String id, CameraEvents events) {
        this.id = id;
        this.events = events;
    }
}
