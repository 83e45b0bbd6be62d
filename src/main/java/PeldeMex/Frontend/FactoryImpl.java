package PeldeMex.Frontend;

import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Hands out one Action per path and caches it, so the same instance serves every later request for
 * that path.
 */
public class FactoryImpl {
	static Logger logger = Logger.getLogger(FactoryImpl.class.getName());

	static final String PACKAGE = "";
	private static FactoryImpl f;
	
	Hashtable<String, Action> actions = new Hashtable<String, Action>();

	public static FactoryImpl getReference() {
		if(f == null)
			f = new FactoryImpl();
		return f;
	}	
	
	/**
	 * Donat un path ens tornarà la instància corresponent 
	 * Procurarà fer un cache de les instàncies
	 * @param sPath
	 * @return Una instància de la classe
	 */
	public Action getAction(String sPath) {
		// A null path fails here, because Hashtable rejects null keys.
		logger.info("getAction("+ sPath + ")");
		Action action = actions.get(sPath);
		// On a miss the path itself is used as the class name. A failed load returns null and is
		// not cached, so it is tried again on the next call.
		if (action == null) {
			action = getInstance(sPath);
			// Hashtable no admet valors nuls
			if (action != null)
				actions.put(sPath, action);
		} else {
			logger.info("To go in hashtable with "+ sPath + "");
		}
		return action;
	}

	/**
	 * Cerca el nom de l'action
	 * @param sAction
	 * @return nom de l'action
	 */
	private String getClassName(String sAction) {
		String theAction = null;
		logger.info("Action name: " + sAction);
		if (!sAction.isEmpty()) {
			theAction = sAction;
			logger.info("action: " + theAction);
		} else
			logger.severe("Incorrect action:" + sAction);
		return theAction;
	}

	
	/**
	 * Donat el path crea una instància de la classe
	 * 
	 * @param sPath
	 * @return una instància de la classe
	 */
	private Action getInstance(String sPath) {
		String theClass = getClassName(sPath);
		Action instance = null;
		try {			
			// The class needs a public no-argument constructor and must implement Action.
			// Otherwise the stack trace is printed and null is returned.
			Class<?> clazz = Class.forName(theClass, false, FactoryImpl.class.getClassLoader());
			instance = clazz.asSubclass(Action.class).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}
}
