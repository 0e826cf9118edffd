package unnamed;

/**
 * Interface for game objects that explicitly expire and thus should not be 
 * drawn after.
 */
public interface Expiring {

   /**
    * False makes GameView skip painting the object. It is not removed from its layer.
    */
   boolean isAlive();
}
