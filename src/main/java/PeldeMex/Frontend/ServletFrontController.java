/*
 * Routes each HTTP request to a method of an annotated controller class, then forwards to the JSP
 * that the method's metadata names. At startup, init scans the configured package for @Controlador
 * classes. Through avaluarParamAccions, anotParam and the pre/post evaluators it builds the
 * Ccontrolador and Caccio descriptions kept in llistaControladors. Per request, service calls
 * executeAction, which parses the query string, gets an instance from analisiAmbit and fills
 * arguments with parametresRes. It then runs the ordered pre-processes, the role-checked action
 * and the post-processes. Session-scoped instances and the logged-in user live in mapaSessions,
 * keyed by session ID and cleared by a binding listener.
 */
package PeldeMex.Frontend;

import PeldeMex.Annotation.Accio;
import PeldeMex.Annotation.ControlUsuari;
import PeldeMex.Annotation.Controlador;
import PeldeMex.Annotation.ParamApp;
import PeldeMex.Annotation.ParamRequest;
import PeldeMex.Annotation.ParamWeb;
import PeldeMex.Annotation.Postexecucio;
import PeldeMex.Annotation.Preexecucio;
import PeldeMex.Annotation.Rol;
import PeldeMex.Conversors.ConverClasseBoolean;
import PeldeMex.Conversors.ConverClasseDouble;
import PeldeMex.Conversors.ConverClasseFloat;
import PeldeMex.Conversors.ConverClasseInteger;
import PeldeMex.Conversors.ConverClasseLong;
import PeldeMex.Conversors.ConverString;
import PeldeMex.Conversors.Converbolean;
import PeldeMex.Conversors.Converdouble;
import PeldeMex.Conversors.Converfloat;
import PeldeMex.Conversors.Converint;
import PeldeMex.Conversors.Converlong;
import PeldeMex.Eines.Constants;
import PeldeMex.Gestio.Caccio;
import PeldeMex.Gestio.Ccontrolador;
import PeldeMex.Gestio.Cparam;
import PeldeMex.Gestio.Cposproces;
import PeldeMex.Gestio.Cpreproces;
import PeldeMex.Interfaces.IConversor;
import PeldeMex.Interfaces.IUsuari;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.reflections.Reflections;
import org.reflections.ReflectionsException;
import org.reflections.scanners.Scanner;
import org.reflections.scanners.TypeAnnotationsScanner;

/**
 * The container normally uses one instance for all requests, so the lookup maps are written only
 * during init here, while mapaSessions changes on every request.
 */
public class ServletFrontController extends HttpServlet {

	static Logger logger = Logger.getLogger(ServletFrontController.class.getName());

	/**
	 * Names of the init parameters read in init: the package to scan, the default error page and
	 * the page shown when a role check fails.
	 */
	private static final String RUTA_APLICACIO = "ruta.base";
	private static final String PAGE_ERROR = "default.page.error";
	private static final String PAGE_ERROR_PRIVILEGIS = "page.error.privilegis";
	/**
	 * Records problems found while analysing controller annotations in init; executeAction
	 * declares its own local flag with this name, so requests never read this one.
	 */
	private boolean errors = false;
	/**
	 * Page names here and in the annotations are bare names, because service wraps them as "/" +
	 * name + ".jsp".
	 */
	private String paginaError = "";
	private String paginaErrorPrivilegis = "";
	private String rutaApp = "";

	/**
	 * Controller name (annotation nom, or lower-cased simple class name) to fully qualified class
	 * name; a later class with the same name overwrites the entry.
	 */
	private Map<String, String> mapacontroladors = new HashMap<String, String>();
	private Map<String, String> mapacontroladorsnomreal = new HashMap<String, String>();
	private Map<String, String> mapaaccions = new HashMap<String, String>();

	/**
	 * Controller name to its parsed metadata, the table executeAction searches on every request;
	 * when two classes share a name, the one registered first keeps the entry.
	 */
	private Map<String, Ccontrolador> llistaControladors = new HashMap<String, Ccontrolador>();

	/**
	 * Session ID to a map holding that session's controller instances by controller name, plus the
	 * logged-in IUsuari under "SappUsuariContext"; it is concurrent because requests from
	 * different sessions run in parallel.
	 */
	private Map<String, HashMap> mapaSessions = new ConcurrentHashMap<String, HashMap>();

	// atribut de sessió que treu els controladors del mapa quan la sessió s'invalida o caduca
	private static final String NETEJA_SESSIO = "SappNetejaSessio";
	/**
	 * One listener object serves every session because it takes the ID from the event; it also
	 * fires when renovarSessio invalidates the old session.
	 */
	private HttpSessionBindingListener netejaSessio = new HttpSessionBindingListener() {
		public void valueUnbound(HttpSessionBindingEvent event) {
			mapaSessions.remove(event.getSession().getId());
		}
	};

	/**
	 * This class never assigns this field; executeAction builds a local map of the same name
	 * instead.
	 */
	private Map<String, Object> sortidadesdesessio;

	@Override
	public void init(ServletConfig conf) throws ServletException,
			ReflectionsException {
		super.init(conf);
		logger.info("Inicialització del Servlet");

		errors = false;

		rutaApp = conf.getInitParameter(RUTA_APLICACIO);
		paginaError = conf.getInitParameter(PAGE_ERROR);
		paginaErrorPrivilegis = conf.getInitParameter(PAGE_ERROR_PRIVILEGIS);

		try {
			// Només escanejo els controlador i accions
			// que tinguin clase controlador
			Reflections reflections = new Reflections(rutaApp,
					new Scanner[] { new TypeAnnotationsScanner() });

			Set<Class<?>> controladors = reflections
					.getTypesAnnotatedWith(Controlador.class);

			for (Class<?> classeControlador : controladors) {

				String nomControlador = "";
				String nomAccio = "";
				Ccontrolador nouControlador = new Ccontrolador();

				try {
					logger.info("Inici Analisi controlador"
							+ classeControlador.getName()
							+ " i els les acions asociades");
					// evaluar la annotacio de que és un controlador d'usuari
					ControlUsuari contrs = classeControlador
							.getAnnotation(ControlUsuari.class);
					// Marks controllers whose validarSessio action logs the user in; executeAction
					// checks this flag before the role check.
					if (contrs != null)
						nouControlador.setIsControlUsuari(true);

					// obtenir annotació
					Controlador contr = classeControlador
							.getAnnotation(Controlador.class);

					// A blank nom falls back to the simple class name in lower case, so class
					// GestioUsuaris is reached as "gestiousuaris" in the request URL.
					if (contr.nom() != null && !"".equals(contr.nom().trim())){
						nomControlador = contr.nom();
					}else{
						nomControlador = classeControlador.getSimpleName()
								.toLowerCase();
					}
					mapacontroladors.put(nomControlador,
							classeControlador.getName());
					mapacontroladorsnomreal.put(
							classeControlador.getName(), nomControlador);

					nouControlador.setNom(nomControlador);
					nouControlador.setClasseControlador(classeControlador);
					// The execution type decides in analisiAmbit whether an instance lives per
					// session or is created per request.
					nouControlador.setTipusExecucio(contr.tipusexecucio());

				} catch (Exception e) {
					logger.warning("Error a l'analitzar el controlador");
					errors = true;
				}

				logger.info("Analitzar els mètodes que pertanyen definits com accions");

				// getMethods returns only public methods, inherited ones included, so an @Accio on
				// a non-public method is not seen.
				Method[] metodes = classeControlador.getMethods();

				for (Method metodeControlador : metodes) {

					// Methods without @Accio are skipped inside the call; its boolean result is
					// not used here.
					avaluarParamAccions(metodeControlador,
							nouControlador, classeControlador);
				}

				// Registration happens after all actions are attached, so a rejected duplicate
				// still has its actions in mapaaccions.
				if (!llistaControladors.containsKey(nomControlador)) {
					llistaControladors.put(nomControlador, nouControlador);
				} else {
					logger.severe("Error: El controlador amb el nom "
							+ nomControlador + " ja existeix.");
				}
				
				logger.info("Fi a nalisi controlador"
						+ classeControlador.getName());
				
			}
		} catch (ReflectionsException e) {
			logger.severe("Error en la incialitzazió del servlet durant la cerca de controladors i accions");
		}
		
		logger.info("Fi inicialització del Servlet");

	}//fi init

	protected Cpreproces[] avaluarParampreexe(Method metodeAccio,
			Class<?> classeControlador) {

		boolean prextrobada = false;

		Map<String, Cpreproces> preprotemp = new HashMap<String, Cpreproces>();

		Method[] metodespre = classeControlador.getMethods();

		for (Method metodespreexec : metodespre) {

			if (metodespreexec.getAnnotation(Preexecucio.class) != null) {

				Preexecucio anotpre = metodespreexec
						.getAnnotation(Preexecucio.class);

				String[] anot = anotpre.metodeacio();

				// The step of two walks the pairs; an odd-length array makes anot[p + 1] throw,
				// and the catch below only logs it.
				for (int p = 0; p < anot.length; p = p + 2) {

					prextrobada = false;
					// comprovem si coincideix el nom del mètode
					if (metodeAccio.getName().equals(anot[p])) {
						prextrobada = true;
					} else if (anot[p] == null
							|| "".equals(anot[p].trim())) {
						logger.severe("Error en la incialitzazió del servlet: Els paràmetres del mètode de precondició "
								+ metodespreexec.getName()
								+ " no son correctes o l'acció no existeix");
					}

					if (prextrobada) {

						Cpreproces noupre = new Cpreproces();

						// obtenim els paràmetres dels mètode
						Cparam[] paramsmetode = anotParam(metodespreexec);

						noupre.setParametres(paramsmetode);
						noupre.setMetode(metodespreexec);
						noupre.setAccio(metodeAccio);

						// el segon parametre de la posició de l'annotació
						// anot[1] és un nombre sencer indica el número d'ordre 
						// del mètode dins de la llista ordenada
						try {
							// A non-numeric order is logged and the entry is still added, leaving
							// ordenapre to judge whatever order number Cpreproces holds.
							noupre.setNumOrdre(Integer.parseInt(anot[p + 1]));
						} catch (Exception e) {
							logger.severe("Error en la incialitzazió del servlet: Els paràmetres del mètode de precondició "
									+ metodespreexec.getName()
									+ " no son correctes el segon paràmetre ha de ser un nombre enter que indica el número d'ordre de l'execució");
						}

						// A blank retornError falls back to the servlet's default error page.
						if (anotpre.retornError() != null
								&& !"".equals(anotpre.retornError()
										.trim())) {
							noupre.setRetornError(anotpre.retornError());
						} else {
							noupre.setRetornError(paginaError);
						}

						// Entries are keyed by the pre-method's name, so if one method lists the
						// same action twice, only the first pair counts.
						if (!preprotemp
								.containsKey(metodespreexec.getName())) {
							preprotemp.put(metodespreexec.getName(),
									noupre);
						}
					}
				}
			}
		}

		// paso los metodos preprocesados a una matriz
		Cpreproces[] prepro = new Cpreproces[preprotemp.size()];

		// With no matching methods the zero-length array is returned, which executeAction's loop
		// simply skips.
		if (preprotemp.size() != 0) {
			Collection c = preprotemp.values();
			prepro = ordenapre(c);
		}

		return prepro;

	}

	/**
	 * Puts each entry at index numOrdre - 1 of an array as long as the collection, so the orders
	 * must be exactly 1..n, each used once. Orders 2 and 1 give [order1, order2]. With two
	 * entries, orders 1 and 3 make index 2 overflow, and a repeated order finds its slot taken;
	 * both cases log and return null.
	 */
	protected Cpreproces[] ordenapre(Collection cpre) {
		boolean error = false;

		Cpreproces preEvaluat;
		Cpreproces[] prepro = new Cpreproces[cpre.size()];

		Iterator iter = cpre.iterator();

		// The single & evaluates both operands; the loop still stops at the first error.
		while (iter.hasNext() & !error) {

			preEvaluat = (Cpreproces) iter.next();

			if (!error) {
				try {
					if (prepro[preEvaluat.getNumOrdre() - 1] != null) {
						logger.severe("Error: La ordenació dels mètodes de preporcessat, no es pot dur a terme, error al mètode "
								+ preEvaluat.getMetode().getName()
								+ ". El nombre d'ordre  està repetit");
						error = true;
						continue;
					}
					prepro[preEvaluat.getNumOrdre() - 1] = preEvaluat;

				} catch (Exception e) {
					// Reached through ArrayIndexOutOfBoundsException when an order number is below
					// 1 or above the entry count.
					logger.severe("Error: La ordenació dels mètodes de preporcessat no es pot dur a terme error al mètode "
							+ preEvaluat.getMetode().getName()
							+ ". El nombre d'ordre ha de ser consecutiu");
					error = true;
					continue;
				}
			}else{
				if (error) prepro = null;
			}
		}

		// Null tells avaluarParamAccions not to attach any pre-processes to the action.
		return error ? null : prepro;

	}

	protected Cposproces[] avaluarParampostexe(Method metodeAccio,
			Class<?> classeControlador) {

		boolean posttrobada = false;

		Map<String, Cposproces> postprotemp = new HashMap<String, Cposproces>();

		Method[] metodespost = classeControlador.getMethods();

		for (Method metodespostexec : metodespost) {

			if (metodespostexec.getAnnotation(Postexecucio.class) != null) {

				Postexecucio anotpost = metodespostexec
						.getAnnotation(Postexecucio.class);

				String[] anot = anotpost.metodeacio();

				// Pairs are read two at a time; an odd-length array makes anot[p + 1] throw into
				// the catch below.
				for (int p = 0; p < anot.length; p = p + 2) {

					posttrobada = false;
					// comprovem si coincideix el nom del mètode
					if (metodeAccio.getName()
							.equals(anot[p])) {
						posttrobada = true;
					} else if ((anot[p] == null || "".equals(anot[p]
							.trim()))) {
						logger.severe("Error en la incialitzazió del servlet: Els paràmetres del mètode de precondició "
								+ metodespostexec.getName()
								+ " no son correctes o l'acció no existeix");
					}

					if (posttrobada) {

						Cposproces noupost = new Cposproces();

						// obtenim els paràmetres dels mètode
						Cparam[] paramsmetode = anotParam(metodespostexec);

						noupost.setParametres(paramsmetode);
						noupost.setMetode(metodespostexec);
						noupost.setAccio(metodeAccio);

						// el segon paramtre de la posició de l'annotació
						// anot[1] és un nombre sencer indica el número d'ordre del mètode dins de la llista ordenada
						try {
							noupost.setNumOrdre(Integer.parseInt(anot[p + 1]));
						} catch (Exception e) {
							logger.severe("Error en la incialitzazió del servlet: Els paràmetres del mètode de precondició "
									+ metodespostexec.getName()
									+ " no son correctes el segon paràmetre ha de ser un nombre enter que indica el número d'ordre de l'execució");
						}

						if (anotpost.retornError() != null
								&& !"".equals(anotpost.retornError()
										.trim())) {
							noupost.setRetornError(anotpost.retornError());
						} else {
							noupost.setRetornError(paginaError);
						}

						// Keyed by the post-method's name, so a second pair for the same action in
						// one method is ignored.
						if (!postprotemp.containsKey(metodespostexec
								.getName())) {
							postprotemp.put(metodespostexec.getName(),
									noupost);
						}
					}
				}
			}
		}

		// paso los metodos postprocesa a una matriz
		Cposproces[] postpro = new Cposproces[postprotemp.size()];

		// An empty array means no post-processes run after the action.
		if (postprotemp.size() != 0) {
			Collection c = postprotemp.values();
			postpro = ordenapost(c);
		}

		return postpro;

	}

	/**
	 * Same slot rule as ordenapre: orders must cover 1..n, each once, otherwise a logged message
	 * and a null result.
	 */
	protected Cposproces[] ordenapost(Collection cpost) {

		boolean error = false;

		Cposproces postEvaluat;
		Cposproces[] postpro = new Cposproces[cpost.size()];

		Iterator iter = cpost.iterator();

		while (iter.hasNext() & !error) {

			postEvaluat = (Cposproces) iter.next();

			if (!error) {
				try {
					if (postpro[postEvaluat.getNumOrdre() - 1] != null) {
						logger.severe("Error: La ordenació dels mètodes de postporcessat, no es pot dur a terme, error al mètode "
								+ postEvaluat.getMetode().getName()
								+ ". El nombre d'ordre  està repetit");
						error = true;
						continue;
					}

					postpro[postEvaluat.getNumOrdre() - 1] = postEvaluat;

				} catch (Exception e) {
					logger.severe("Error: La ordenació dels mètodes de postporcessat no es pot dur a terme error al mètode "
							+ postEvaluat.getMetode().getName()
							+ ". El nombre d'ordre ha de ser consecutiu");
					error = true;
					continue;
				}
			}else{
				if (error) postpro = null;
			}

		}

		return error ? null : postpro;

	}

	protected boolean avaluarParamAccions(Method metodeControlador,
			Ccontrolador nouControlador, Class<?> classeControlador) {

		String nomControlador = nouControlador.getNom();
		String nomAccio = "";

		boolean error = false;

		// declarem un nova acció
		Caccio novaaccio = new Caccio();

		// obtenim l'acció si existeix l'annotació
		Accio accio = metodeControlador.getAnnotation(Accio.class);

		if (accio != null) {

			// obtenir el nom
			if (accio.nom() != null && !"".equals(accio.nom().trim())) {
				// executeAction takes the action from after the last "." of the query segment and
				// the controller from between the last "/" and that ".", so names containing "."
				// or "/" cannot be reached from a URL.
				nomAccio = accio.nom();
				novaaccio.setNom(nomAccio);
			} else {
				// el nom del mètode
				nomAccio = metodeControlador.getName();
				novaaccio.setNom(nomAccio);
			}

			// A missing retorn is only logged; the action is still registered, and executeAction
			// returns getRetorn() as the page on success.
			if (accio.retorn() != null
					&& !"".equals(accio.retorn().trim())) {
				novaaccio.setRetorn(accio.retorn());
			} else {
				logger.severe("Error: L'acció amb el nom "
						+ novaaccio.getNom()
						+ " no te la pàgina de retorn definida.");
			}

			if (accio.retornError() != null
					&& !"".equals(accio.retornError().trim())) {
				novaaccio.setRetornError(accio.retornError());
			} else {
				novaaccio.setRetornError(paginaError);
			}

			// obtenim els paràmetres dels mètode
			Cparam[] paramsmetode = anotParam(metodeControlador);

			novaaccio.setParametres(paramsmetode);
			novaaccio.setMetode(metodeControlador);
			// a que controlador pertany
			novaaccio.setControlador(nouControlador);

			// obtenir si el mètode dóna accés
			Rol prol = metodeControlador.getAnnotation(Rol.class);
			// executeAction applies the role check only when getRols() is non-null.
			if (prol != null)
				novaaccio.setRols(prol.rols());

			Cpreproces[] prepro = avaluarParampreexe(metodeControlador,
					classeControlador);
			// A null from the evaluator (bad order numbers) leaves setPreexec uncalled, so startup
			// carries on for this action.
			if (prepro != null)
				novaaccio.setPreexec(prepro);

			Cposproces[] pospro = avaluarParampostexe(metodeControlador,
					classeControlador);
			if (pospro != null)
				novaaccio.setPostexec(pospro);

			// afegim al mapa d'accions
			if (!nouControlador.getAccions().containsKey(
					novaaccio.getNom())) {
				nouControlador.setAccio(novaaccio.getNom(), novaaccio);
				// The key joins controller and action names, e.g. "usuari.desar"; the value is the
				// Java method name.
				mapaaccions.put(nomControlador + "." + nomAccio, metodeControlador.getName());
				error = true;
			} else {
				logger.severe("Error: L'acció amb el nom "
						+ novaaccio.getNom() + " ja existeix.");
			}

		}

		return error;

	}

	protected Cparam[] anotParam(Method metode) {

		Annotation[][] paramsAnot = metode.getParameterAnnotations();
		Class[] paramsClasses = metode.getParameterTypes();
		// The array is sized by parameter count, so index i matches the argument position used
		// later by Method.invoke.
		Cparam[] paramsmetode = new Cparam[paramsClasses.length];
		Type[] paramsGenericTypes = metode.getGenericParameterTypes();
		Cparam paramEntrada = null;

		for (int i = 0; i < paramsAnot.length; i++) {

			if (paramsAnot[i].length < 1)
				logger.warning("Error: falta definició del paràmetre");

			paramEntrada = null;

			// Comprova el tipus d'annotació del paràmetre
			for (int j = 0; j < paramsAnot[i].length; j++) {

				if (ParamApp.class
						.equals(paramsAnot[i][j].annotationType())) {
					ParamApp paramapp = (ParamApp) paramsAnot[i][j];

					paramEntrada = new Cparam();
					paramEntrada.setAmbit("aplicacio");
					paramEntrada.setNomClasse(paramapp.nom());
					paramEntrada.setClasse(paramsClasses[i]);
					paramEntrada.setParamGenericType(paramsGenericTypes[i]);

				} else if (ParamWeb.class
						.equals(paramsAnot[i][j].annotationType())) {
					ParamWeb paraweb = (ParamWeb) paramsAnot[i][j];

					paramEntrada = new Cparam();
					paramEntrada.setAmbit("web");
					paramEntrada.setNom(paraweb.nom());
					paramEntrada.setClasse(paramsClasses[i]);
					paramEntrada.setParamGenericType(paramsGenericTypes[i]);

				} else if (ParamRequest.class
						.equals(paramsAnot[i][j].annotationType())) {

					ParamRequest paraRec = (ParamRequest) paramsAnot[i][j];

					paramEntrada = new Cparam();
					// Only the scope is recorded, because parametresRes passes the
					// HttpServletRequest itself for this kind.
					paramEntrada.setAmbit("request");

				} else if (!ParamApp.class
						.equals(paramsAnot[i][j].annotationType())
						& !ParamWeb.class
								.equals(paramsAnot[i][j]
										.annotationType())) {
					logger.warning("Error: a l'analitzar els paràmetre del mètode "
							+ metode.getName() + " Tipus paràmetre desconegut");
				}
			}

			if (paramEntrada == null)
				logger.warning("Error: No s'ha trobat cap parèmere");

			paramsmetode[i] = paramEntrada;

		}

		return paramsmetode;
	}//fi de anotParams

	/**
	 * Overrides service directly, so GET, POST and every other HTTP method go through the same
	 * dispatch. An empty result from executeAction re-shows the page stored under "ultimapagina",
	 * and the chosen page is saved there for the next request.
	 */
	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		String nextPage = executeAction(request, response);

		if (nextPage == null || "".equals(nextPage.trim())) {
			nextPage = (String) request.getSession()
					.getAttribute("ultimapagina");
		}

		request.getSession().setAttribute("ultimapagina",
				nextPage);

		// A page name "llistat" becomes "/llistat.jsp", resolved against the web application root.
		nextPage = "/" + nextPage + ".jsp";

		// Hay que enviar la página jsp
		// asignar un requestdispatcher
		try {
			// encodeURL may add the session ID when the container tracks sessions through URL
			// rewriting.
			RequestDispatcher rd = getServletContext()
					.getRequestDispatcher(
							response.encodeURL(nextPage));
			rd.forward(request, response);

		} catch (Throwable t) {
			t.printStackTrace();
			// Catching Throwable also covers a null dispatcher for a path the container cannot
			// serve, reported as a ServletException.
			throw new ServletException(t);
		}

	}

	protected Object analisiAmbit(HttpServletRequest request,
			Ccontrolador controlador) throws ServletException {

		Object instancia = null;
		try {
			HttpSession session = request.getSession();

			if (controlador.getTipusExecucio().equals(Constants.TIPUS_EXECUCIO_SESSIO)) {

				if (mapaSessions.containsKey(session.getId())) {

					Map<String, Object> ctrlsessio = mapaSessions
							.get(session.getId());

					// recuperem la instància

					instancia = ctrlsessio.get(controlador.getNom());

					// A null left by an earlier failed newInstance is retried here on the next
					// request.
					if (instancia == null) {
						try {
							instancia = controlador.getClasseControlador().newInstance();
						} catch (Exception e) {
							logger.warning("Error: No s'ha pogut instanciar la classe "
									+ controlador.getNom()
									+ " durant l'anàlisi de l'àmbit");
						}
						ctrlsessio.put(controlador.getNom(),
								instancia);
					}

				} else { // la clau de sesión no existia

					HashMap<String, Object> ctrlsessio = new HashMap<String, Object>();

					// no encontrado y hay que crearlo
					try {
						instancia = controlador.getClasseControlador().newInstance();
					} catch (Exception e) {
						logger.warning("Error: No s'ha pogut instanciar la classe "
								+ controlador.getNom()
								+ " durant l'anàlisi de l'àmbit");
					}

					ctrlsessio.put(controlador.getNom(), instancia);

					mapaSessions.put(session.getId(), ctrlsessio);
					// The listener is attached when the session's map is first created, so the map
					// is removed from mapaSessions when the session is invalidated or expires.
					session.setAttribute(NETEJA_SESSIO, netejaSessio);
				}

			}

			if (controlador.getTipusExecucio().equals(
					Constants.TIPUS_EXECUCIO_PR)) {
				// newInstance needs an accessible no-argument constructor; its exceptions fall to
				// the outer catch and the result stays null.
				instancia = controlador.getClasseControlador().newInstance();

			}

		} catch (Exception e) {
			logger.warning("Error: Durant l'anàlisi de l'ambit de l'acció "
					+ controlador.getNom());
		}

		return instancia;

	}//fi analizaAmbit

	/**
	 * Only an unchecked cast: the same map object is returned, not a copy.
	 */
	protected Map<String, Object> adaptador(Map mapacontroladors) {

		return (Map<String, Object>) mapacontroladors;

	}

	/**
	 * Builds the argument array for an action, pre or post method, index by index from its Cparam
	 * list. Web parameters are converted from the request values and passed through the instance's
	 * setter, and the getter's result becomes the argument. Application parameters become
	 * instances of other registered controllers, and request parameters receive the
	 * HttpServletRequest. Slots that cannot be filled stay null. The error argument is a copy, so
	 * its assignments here never reach the caller.
	 */
	protected Object[] parametresRes(HttpServletRequest request,
			Cparam[] parametres, Object obj, boolean error)
			throws ServletException {

		// A new converter map is built on every call; only the eleven types listed there are
		// handled for @ParamWeb parameters.
		Map<Class, IConversor> convertidor = getConversors();

		error = false;
		Object[] paramsortida = new Object[parametres.length];
		int i = 0;
		for (Cparam parametre : parametres) {
			if (parametre.getAmbit().equals("web")) {
				// afegir valors
				IConversor conver = convertidor.get(parametre
						.getClasse());
				// All values of the field are passed, so multi-valued fields such as checkboxes
				// reach the converter as one array.
				String[] valor = request.getParameterValues(parametre
						.getNom());
				Object valorConvertit = conver.conversio(valor);

				String nom = parametre.getNom();
				String nomup = "";
				
				// "edat" becomes "Edat", so the instance needs getEdat() and setEdat(T), where T
				// is getEdat's return type; a one-letter name "x" becomes "X".
				if (nom == null) {
					nomup = "";
					error = true;
				}else if (nom.length() == 1){
					nomup = nom.toUpperCase();
				}else
					nomup = nom.substring(0, 1).toUpperCase() + nom.substring(1);

				try {
					Method getter = obj.getClass().getMethod(
							"get" + nomup);
					Method setter = obj.getClass().getMethod(
							"set" + nomup, getter.getReturnType());
					// Setting first means the controller keeps the submitted value for the JSP,
					// and the method receives it as the controller stored it.
					setter.invoke(obj, valorConvertit);
					paramsortida[i] = getter.invoke(obj);
				} catch (Exception e) {
					logger.warning("Error: Mètode set"
							+ nomup
							+ " o get"
							+ nomup
							+ " de la classe  "
							+ obj.getClass()
									.getSimpleName()
							+ " no trobat. Comprovar tipus dels mètodes");
					error = true;
				}

			} else if (parametre.getAmbit().equals(
					"aplicacio")) {

				// busquem el controlador registrat per la classe del paràmetre
				if (mapacontroladorsnomreal.containsKey(parametre.getClasse().getName())){

					Ccontrolador contc = llistaControladors.get(
							mapacontroladorsnomreal.get(parametre.getClasse().getName())
					);

					try {
	
						// For session-type controllers this is the instance stored for the
						// session, so two controllers can share its state; request-response types
						// yield a fresh object.
						paramsortida[i] = analisiAmbit(request, contc);
					} catch (Exception e) {
						logger.warning("Error: No s'hapogut instaciar la classe "
								+ contc.getClasseControlador().getName()
								+ " durant el procés d'adquisició de dades");
						error = true;
					}
				}	

			} else if (parametre.getAmbit()
					.equals("request")) {
				paramsortida[i] = request;
			}
			// i advances for every parameter, including unfilled ones, so positions stay aligned
			// with the method signature.
			i++;
		}

		return paramsortida;

	}//fi de parametresRes
	
	// mètode que retorna un Map amb els conversors
	private Map<Class, IConversor> getConversors() {

		// Wrapper and primitive types need separate entries because lookup uses the exact declared
		// parameter class.
		Map<Class, IConversor> defaultConverters = new HashMap<Class, IConversor>();

		defaultConverters.put(Boolean.class, new ConverClasseBoolean());
		defaultConverters.put(Double.class, new ConverClasseDouble());
		defaultConverters.put(Float.class, new ConverClasseFloat());
		defaultConverters.put(Integer.class, new ConverClasseInteger());
		defaultConverters.put(Long.class, new ConverClasseLong());
		defaultConverters.put(String.class, new ConverString());
		defaultConverters.put(boolean.class, new Converbolean());
		defaultConverters.put(double.class, new Converdouble());
		defaultConverters.put(float.class, new Converfloat());
		defaultConverters.put(int.class, new Converint());
		defaultConverters.put(long.class, new Converlong());

		return defaultConverters;
	}

	// substitueix la sessió actual per una de nova conservant-ne les dades
	private HashMap renovarSessio(HttpServletRequest request) {
		// Attributes are copied out before invalidate, since an invalidated session no longer
		// gives access to them.
		HttpSession anterior = request.getSession();
		// The controller map is removed first, so the valueUnbound fired by invalidate finds
		// nothing to delete and the instances carry over to the new session.
		HashMap ctrlsessio = mapaSessions.remove(anterior.getId());
		Map<String, Object> atributs = new HashMap<String, Object>();
		Enumeration noms = anterior.getAttributeNames();
		while (noms.hasMoreElements()) {
			String nom = (String) noms.nextElement();
			atributs.put(nom, anterior.getAttribute(nom));
		}
		anterior.invalidate();
		// The new session has a new ID, which is the point of renewing it after a successful
		// login.
		HttpSession nova = request.getSession(true);
		for (Map.Entry<String, Object> atribut : atributs.entrySet())
			nova.setAttribute(atribut.getKey(), atribut.getValue());
		// A session that had no controller map gets an empty one, and the listener is attached
		// explicitly.
		if (ctrlsessio == null) {
			ctrlsessio = new HashMap();
			nova.setAttribute(NETEJA_SESSIO, netejaSessio);
		}
		// The map is stored under the new ID so analisiAmbit and the role check find it on later
		// requests.
		mapaSessions.put(nova.getId(), ctrlsessio);
		return ctrlsessio;
	}
	
	/**
	 * Handles one request: it parses the controller and action names, looks them up and gets the
	 * instance. It then runs the pre-processes in order, the action with its role check and the
	 * post-processes, stopping at the first failure. Pre, action and post methods must return a
	 * Boolean where true means failure; validarSessio returns an IUsuari instead. On failure, the
	 * text from the instance's getError() goes into request attribute "error". Returns the
	 * action's retorn on success, otherwise an error page.
	 */
	protected String executeAction(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// The default page holds for every failure before the first pre-process or the action
		// resets it.
		String nextpage = paginaError;
		boolean errors = false;

		HttpSession session = request.getSession();

		session.getId();

		Ccontrolador classeContr = null;
		Caccio metodeActi = null;

		String contr = "";
		String acti = "";

		// POSSESIÓ DE L'ACCIÓ
		// eliminem el servlet de la query_string
		// i obtenim laacció al executar
		try {

			// For query string "app/usuari.desar&id=3", the first segment is "app/usuari.desar",
			// the controller is "usuari" and the action is "desar". A missing query string or one
			// without "." throws and is reported below.
			String qs = request.getQueryString().split("&")[0];

			contr = qs.substring(qs.lastIndexOf("/") + 1,
					qs.lastIndexOf("."));
			acti = qs.substring(qs.lastIndexOf(".") + 1);

			if (acti.contains("?")) {
				acti = acti.substring(0, acti.lastIndexOf("?"));
			}

		} catch (Exception e) {
			logger.warning("Error: La QueryString no està ben formada");
			request.setAttribute("error",
					"Error: La QueryString (" + request.getQueryString()
							+ ") no està ben formada ");
			errors = true;
		}

		// Possessió del controlador
		if (!errors) {
			if (llistaControladors.containsKey(contr) & !errors) {
				classeContr = llistaControladors.get(contr);
				if (classeContr.getAccions().containsKey(acti) & !errors) {
					metodeActi = classeContr.getAccions().get(acti);
				} else {
					logger.warning("Error: no s'ha trobat l'acció "
							+ acti);
					request.setAttribute("error",
							"Error: no s'ha trobat l'acció " + acti);
					errors = true;
				}
			} else {
				logger.warning("Error: no s'ha trobat el controldor "
						+ contr);
				request.setAttribute("error",
						"Error: no s'ha trobat el controldor " + contr);
				errors = true;
			}
		}

		// mirem l'àmbit de la acció si de peticio o la resposta no ha d'estar
		// emagatzemada en cap sessió
		Object instancia = null;
		if (!errors) {

			// Either the session's stored instance or a new one, depending on the controller's
			// execution type.
			instancia = analisiAmbit(request, classeContr);

			// No "error" attribute is set for this case; the response goes to the default error
			// page.
			if (instancia == null)
				errors = true;
		}//fi if (!errors)

		if (!errors) {

			// executem els preprocesos

			Cpreproces[] prepro = metodeActi.getPreexec();
			
			if (prepro != null) {
				
				// Pre-processes run in ordenapre order, and each gets its own argument array built
				// against the same instance the action will use.
				for (int i = 0; i < prepro.length; i++) {
					
					try {
						Object[] paramspre = parametresRes(request,
								prepro[i].getParametres(), instancia, errors);

						// Set before the lookup and call, so a pre-process that fails or throws
						// leads to its own error page.
						nextpage = prepro[i].getRetornError();

						// Looked up again on the instance's runtime class by name and parameter
						// types, so a public override in a subclass is the method called.
						Method metodePre = instancia
							.getClass()
							.getMethod(
									prepro[i]
											.getMetode().getName(),
									prepro[i]
											.getMetode()
											.getParameterTypes());
						Object resultat = metodePre.invoke(
								instancia, paramspre);
						// True from a pre-process stops the chain and skips the action; the
						// controller's getError() supplies the message.
						errors = (Boolean) resultat;
						
						if (errors) {
							try {
								Method metError = instancia
									.getClass().getMethod("getError");

								Object missatge = metError.invoke(
										instancia, new Object[] {});
									request.setAttribute("error",
										(String) missatge);
								break;
							} catch (NoSuchMethodException e) {
								logger.severe("Error no definit. No s'ha trobat el mètode getError a la classe "
									+ instancia.getClass().getName());
								request.setAttribute("error",
										"Error no definit. No s'ha trobat el mètode getError a la classe "
											+ instancia.getClass().getName());
								break;
							}
						}
					} catch (InvocationTargetException e) {
						
						logger.severe("Error: no s'ha executat el mètode "
								+ metodeActi.getNom()
								+ " dela classe "
								+ metodeActi
										.getControlador()
										.getNom());
						e.printStackTrace();
						
						errors = true;
						break;

					} catch (IllegalAccessException | IllegalArgumentException e) {
				
						logger.severe("Error: no s'ha executat el mètode "
								+ metodeActi.getNom()
								+ " dela classe "
								+ metodeActi
										.getControlador()
										.getNom());
				
						errors = true;
				
						e.printStackTrace();
						break;
				
					} catch (NoSuchMethodException e) {
						logger.severe("Error: no s'ha executat el mètode "
								+ metodeActi.getNom()
								+ " dela classe "
								+ metodeActi
										.getControlador()
										.getNom());
						
						errors = true;
						
						e.printStackTrace();
						break;
					}
				}
			}

		}//fi if (!errors)

		Object[] paramsapp = null;

		if (!errors) {

			paramsapp = parametresRes(request,
					metodeActi.getParametres(), instancia, errors);

			// Si no coincideixen el número de paràmetres
			if (paramsapp.length != metodeActi
					.getParametres().length)
				errors = true;

		}//fi if (!errors)

		if (!errors) {

			//executem acció i mètode 
			boolean errorrol = false;
			try {
				//resultat de l'execució de l'acció
				Object resultat;

				// getMethod runs before nextpage switches to the action's error page, so a missing
				// method keeps whatever page was chosen earlier.
				Method met = instancia
						.getClass()
						.getMethod(
								metodeActi.getMetode()
										.getName(),
								metodeActi.getMetode()
										.getParameterTypes());

				// obtencio de la pagina de retorn en el cas d'error
				nextpage = metodeActi.getRetornError();

				//comprovació de privilegis de l'acció

				// si es un controlador d'usuari dóna accés
				// Si és una acció que dóna accés a l'ambit d'usuari
				// validem
				if (classeContr.getIsControlUsuari()
						&& met.getName().equals("validarSessio")) {
					
					if (met.getName().equals("validarSessio")) {

						// validarSessio skips the role check and must return an IUsuari; only a
						// validated user triggers renovarSessio and is stored in the renewed
						// session's map, where later role checks read it.
						resultat = met.invoke(instancia, paramsapp);
						
						IUsuari usuari = (IUsuari)resultat;
						
						if (usuari.getValidat()){
							// Renewing before storing the user places it under the new session ID
							// that request.getSession() now returns.
							renovarSessio(request);
							mapaSessions.get(request.getSession().getId()).put(
									"SappUsuariContext", usuari);
						}else{
							errors = true;
						}

					} 

				} else {
					//mirem que els privilegis d'accés
					boolean rolok = false;

					// Compares each allowed role with the stored user's role using equals. With
					// rols {"admin", "gestor"} and a user whose rol is "gestor", index 0 fails,
					// index 1 matches and the action runs once.
					if (metodeActi.getRols() != null) {

						for (int i = 0; i < metodeActi.getRols().length; i++) {

							// getOrDefault with an empty map gives null for a session that never
							// logged in, so the loop ends with no match.
							IUsuari usuari = (IUsuari) mapaSessions
									.getOrDefault(request.getSession()
											.getId(), new HashMap())
									.get("SappUsuariContext");

							if (usuari != null) {
								String[] rol = metodeActi.getRols();
								if (rol[i].equals(usuari.getRol())) {
									//executem l'acció o mètode
									
									resultat = met.invoke(instancia,
											paramsapp);
									
									errors = (Boolean) resultat;
									rolok = true;
									break;
								}
							}
						}
						// Si no s'ha trobat el rol
						if (!rolok){
							// errorrol skips the getError() lookup below and selects the
							// privileges page instead.
							errorrol = true;
							errors = true;
						}
					} else {
						resultat = met.invoke(instancia,
											paramsapp);
						errors = (Boolean) resultat;
					}
				}//fi of else if (classeContr.getIsControlUsuari()

				if (!errors) {
					// si no s'ha produit cap error
					// pàigina de retorn que es
					// correcte
					nextpage = metodeActi.getRetorn();
				} else if (!errorrol) {
					// Si s'ha produit errors recupero el missarge d'error
				
					try {
						Method metError = instancia.getClass()
								.getMethod("getError");
						Object missatge = metError.invoke(instancia,
								new Object[] {});
						request.setAttribute("error",
								(String) missatge);
					} catch (NoSuchMethodException e) {
						logger.severe("Error no definit. No s'ha trobat el mètode getError a la classe "
								+ instancia.getClass().getName());
						request.setAttribute("error",
								"Error no definit. No s'ha trobat el mètode getError a la classe "
										+ instancia.getClass()
												.getName());
					}
				} else {
					// dóna error de privilegis
					nextpage = paginaErrorPrivilegis;
				}

			} catch (InvocationTargetException e) {
				// An exception thrown inside the action arrives wrapped in
				// InvocationTargetException; the page stays the action's retornError.
				logger.severe("Error: no s'ha executat el mètode "
						+ metodeActi.getNom()
						+ " dela classe "
						+ metodeActi.getControlador()
								.getNom());
				
				errors = true;
				
				e.printStackTrace();

			} catch (IllegalAccessException | IllegalArgumentException e) {
				// insufficient access privilege, or a form field that could not be converted.
				logger.severe("Error: no s'ha executat el mètode "
						+ metodeActi.getNom()
						+ " dela classe "
						+ metodeActi.getControlador()
								.getNom());
				
				errors = true;
				
				e.printStackTrace();

			} catch (NoSuchMethodException e) {
				// mètode inexistent
				logger.severe("Error: no s'ha executat el mètode "
						+ metodeActi.getNom()
						+ " dela classe "
						+ metodeActi.getControlador()
								.getNom());
				
				errors = true;
				
				e.printStackTrace();
			}

		}//fi (!errors)

		if (!errors) {

			// executem els postprocessaments

			Cposproces[] pospro = metodeActi.getPostexec();
			
			if (pospro != null) {
				
				// Post-processes run only after a successful action, so a failure here changes the
				// page even though the action's effects have already happened.
				for (int i = 0; i < pospro.length; i++) {
					
					try {
						Object[] paramspost = parametresRes(request,
								pospro[i].getParametres(), instancia, errors);

						Method metodePost = instancia
							.getClass()
							.getMethod(
								pospro[i]
										.getMetode().getName(),
								pospro[i]
										.getMetode()
										.getParameterTypes());
						Object resultat = metodePost.invoke(
							instancia, paramspost);
						
						errors = (Boolean) resultat;
						
						if (errors) {
							// The failing post-process's error page replaces the action's success
							// page.
							nextpage = pospro[i].getRetornError();
							// Si s'ha produit errors recupero el
							// missarge d'error

							try {
								Method metError = instancia
										.getClass().getMethod("getError");

								Object missatge = metError.invoke(
										instancia, new Object[] {});
								request.setAttribute("error",
										(String) missatge);
								
								break;

							} catch (NoSuchMethodException e) {
								logger.severe("Error no definit. No s'ha trobat el mètode getError a la classe "
										+ instancia.getClass().getName());
								request.setAttribute("error",
										"Error no definit. No s'ha trobat el mètode getError a la classe "
												+ instancia.getClass().getName());
								
								break;
							}
						}
					} catch (InvocationTargetException e) {
						nextpage = pospro[i].getRetornError();
							
						logger.severe("Error: no s'ha executat el mètode "
								+ metodeActi.getNom()
								+ " dela classe "
								+ metodeActi
										.getControlador()
										.getNom());
						
						e.printStackTrace();
						
						errors = true;
						break;

					} catch (IllegalAccessException | IllegalArgumentException e) {
						nextpage = pospro[i].getRetornError();
						logger.severe("Error: no s'ha executat el mètode "
								+ metodeActi.getNom()
								+ " dela classe "
								+ metodeActi
										.getControlador()
										.getNom());
						e.printStackTrace();
						errors = true;
						break;

					} catch (NoSuchMethodException e) {
						nextpage = pospro[i].getRetornError();
						logger.severe("Error: no s'ha executat el mètode "
								+ metodeActi.getNom()
								+ " dela classe "
								+ metodeActi
										.getControlador()
										.getNom());
						
						errors = true;
							
						e.printStackTrace();
						break;
					}
				}
			}

		}//fi if (!errors)

		//creo el mapa
		Map<String, Object> sortidadesdesessio = new HashMap<String, Object>();

		// a las variables de sesión hay que posarle la instancia del nou
		// objecte del tipus {xxxControlador}
		
		//si el controlador és de tipus petició-resposta
		if (classeContr != null && classeContr.getTipusExecucio().equals(
				Constants.TIPUS_EXECUCIO_PR)) {
			//ho poso a les dades de sortida
			sortidadesdesessio.put(classeContr.getNom(), instancia);
		}
		
		// afegeixo les sessions
		if (mapaSessions.containsKey(request.getSession().getId()))
			sortidadesdesessio.putAll(mapaSessions.get(request.getSession().getId()));
			
		// The map holds the request-response instance under its controller name plus every entry
		// of this session's controller map, including "SappUsuariContext"; it is built even after
		// an error.
		sortidadesdesessio = adaptador(sortidadesdesessio);

		// JSPs read controller state through this attribute, e.g. ${Sappf.usuari} for a controller
		// named usuari.
		request.setAttribute("Sappf", sortidadesdesessio);

		// dóna la ordre de la pàgina de sortida 
		return nextpage;

	}//fi de executeAction

}//fi de servlet
