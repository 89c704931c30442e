package valvadex.graph.gui;

/**
   Thrown when a transformation that has no inverse is to be inverted.
 */

public class NoninvertibleTransformationException extends RuntimeException {

  public NoninvertibleTransformationException(String message) {
    super(message);
  }
}
