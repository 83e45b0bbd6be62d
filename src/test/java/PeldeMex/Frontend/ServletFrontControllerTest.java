/*
 * Drives ServletFrontController end to end with mock requests against the controllers in
 * PeldeMex.proves, checking the forwarded page and the error attribute. Query strings take the
 * form /controller.action, and the controllers that served a request are read back from its Sappf
 * attribute. Clients, which sets no execution type, keeps its state in the session, while the
 * request-response Tipus and Entrada are rebuilt on every request. Pre and post steps, roles,
 * parameter conversion, injection and session renewal at login each have a test.
 */
package PeldeMex.Frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

import PeldeMex.Interfaces.IUsuari;
import PeldeMex.proves.Clients;
import PeldeMex.proves.Tipus;

/**
 * Proves del servlet frontal amb els controladors de PeldeMex.proves
 */
public class ServletFrontControllerTest {

	private ServletFrontController servlet;
	private MockHttpServletRequest peticio;

	@Before
	public void inicia() throws Exception {
		MockServletConfig conf = new MockServletConfig();
		// ruta.base is the package where controllers are looked up; the two page parameters name
		// the general error page and the missing-privileges page, seen below as /error.jsp and
		// /privilegis.jsp.
		conf.addInitParameter("ruta.base", "PeldeMex.proves");
		conf.addInitParameter("default.page.error", "error");
		conf.addInitParameter("page.error.privilegis", "privilegis");
		servlet = new ServletFrontController();
		servlet.init(conf);
	}

	// envia la petició i torna la pàgina on s'ha reenviat
	private String envia(String queryString, MockHttpSession sessio, String... camps) throws Exception {
		// A new request for each call keeps peticio pointing at the latest one, which
		// controlador() reads afterwards.
		peticio = new MockHttpServletRequest("POST", "/sapp");
		peticio.setQueryString(queryString);
		// With no session set, the mock request makes a new one on demand, so session controllers
		// start empty.
		if (sessio != null)
			peticio.setSession(sessio);
		// camps holds name/value pairs, e.g. "nom", "Anna", "edat", "30" adds two parameters, so
		// it needs an even length.
		for (int i = 0; i < camps.length; i += 2)
			peticio.addParameter(camps[i], camps[i + 1]);
		MockHttpServletResponse resposta = new MockHttpServletResponse();
		servlet.service(peticio, resposta);
		return resposta.getForwardedUrl();
	}

	private Object controlador(String nom) {
		// Sappf maps each controller name to the instance that served the request.
		return ((Map) peticio.getAttribute("Sappf")).get(nom);
	}

	@Test
	public void elsNomsVenenDeNomOdeLaClasseIElMetode() throws Exception {
		// Tipus has no nom, so it is reached by its class name in lower case, and its method desar
		// is reached as desa through @Accio(nom).
		assertEquals("/tipus.jsp", envia("/tipus.desa", null));
		assertEquals("/llista.jsp", envia("/clients.alta", null, "nom", "Anna", "edat", "30"));
		// Once @Accio renames it, the method's own name desar is no longer accepted.
		assertEquals("/error.jsp", envia("/tipus.desar", null));
		assertEquals("Error: no s'ha trobat l'acció desar", peticio.getAttribute("error"));
	}

	@Test
	public void unaAccioQueFallaVaAlaPaginaDerrorAmbElMissatge() throws Exception {
		assertEquals("/error.jsp", envia("/clients.falla", null));
		assertEquals("ha fallat", peticio.getAttribute("error"));
		// Entrada's retornError sends a failed login back to entrada instead of the default error
		// page.
		assertEquals("/entrada.jsp", envia("/entrada.validarSessio", null, "correu", "pere", "password", "no"));
		assertEquals("contrasenya incorrecta", peticio.getAttribute("error"));
	}

	@Test
	public void controladorAccioOQueryStringErronis() throws Exception {
		assertEquals("/error.jsp", envia("/cap.alta", null));
		assertEquals("Error: no s'ha trobat el controldor cap", peticio.getAttribute("error"));
		assertEquals("/error.jsp", envia("/clients.cap", null));
		assertEquals("Error: no s'ha trobat l'acció cap", peticio.getAttribute("error"));
		// "clients" has no slash or dot, so it is rejected as a malformed query string, and the
		// message quotes it.
		assertEquals("/error.jsp", envia("clients", null));
		assertEquals("Error: La QueryString (clients) no està ben formada ", peticio.getAttribute("error"));
	}

	@Test
	public void elsCampsEsConverteixenAlTipusDelParametre() throws Exception {
		// " 4 2" becomes the int 42 because spaces are stripped, and "on" is the only text that
		// gives true for the boolean.
		envia("/tipus.desa", null, "text", "hola", "enter", " 4 2", "llarg", "7", "doble", "1.5", "real", "2.5",
				"marca", "on");
		Tipus tipus = (Tipus) controlador("tipus");
		assertEquals("hola|42|7|1.5|2.5|true", tipus.rebut);
		// desar never sets enter, so 42 here shows that the framework also fills the property of
		// the same name from the request.
		assertEquals(42, tipus.getEnter());
	}

	@Test
	public void unCampNumericBuitVaAlaPaginaDerror() throws Exception {
		// An empty edat cannot become an int; the trace shows that both pre steps ran but alta did
		// not.
		assertEquals("/error.jsp", envia("/clients.alta", null, "nom", "Anna", "edat", ""));
		assertEquals(Arrays.asList("pre1", "pre2"), ((Clients) controlador("clients")).getTraca());
	}

	@Test
	public void injectaElControladorIlaPeticio() throws Exception {
		MockHttpSession sessio = new MockHttpSession();
		envia("/clients.alta", sessio, "nom", "Anna", "edat", "30");
		Object clients = controlador("clients");
		// Because the session is shared, the clients instance from the first request is the one
		// injected through @ParamApp.
		envia("/tipus.injectar", sessio);
		Object[] injectats = ((Tipus) controlador("tipus")).injectats;
		assertSame(clients, injectats[0]);
		// @ParamRequest receives the current request object itself.
		assertSame(peticio, injectats[1]);
	}

	@Test
	public void laSessioGuardaElControladorIPeticioRespostaNo() throws Exception {
		MockHttpSession sessio = new MockHttpSession();
		envia("/clients.alta", sessio, "nom", "Anna", "edat", "30");
		envia("/clients.alta", sessio, "nom", "Pere", "edat", "40");
		// Two requests on one session add to the same list.
		assertEquals(2, ((Clients) controlador("clients")).getLlista().size());
		envia("/clients.alta", null, "nom", "Joan", "edat", "50");
		// Without a session, a fresh Clients holds only Joan.
		assertEquals(1, ((Clients) controlador("clients")).getLlista().size());
		envia("/tipus.desa", sessio);
		Object tipus = controlador("tipus");
		envia("/tipus.desa", sessio);
		// Tipus is request-response, so each request builds a new instance even within one
		// session.
		assertNotSame(tipus, controlador("tipus"));
	}

	@Test
	public void quanLaSessioAcabaEsDescartenElsSeusControladors() throws Exception {
		MockHttpSession sessio = new MockHttpSession(null, "s1");
		envia("/clients.alta", sessio, "nom", "Anna", "edat", "30");
		// After invalidation, a new session reusing the id s1 must not see the old controller; one
		// entry proves it was discarded.
		sessio.invalidate();
		envia("/clients.alta", new MockHttpSession(null, "s1"), "nom", "Pere", "edat", "40");
		assertEquals(1, ((Clients) controlador("clients")).getLlista().size());
	}

	@Test
	public void elsPassosPreIPostSexecutenEnOrdreIUnQueFallaAtura() throws Exception {
		assertEquals("/llista.jsp", envia("/clients.alta", null, "nom", "Anna", "edat", "30"));
		// Pre steps run in their numbered order 1 then 2, even though segon is declared first,
		// followed by alta and then post.
		assertEquals(Arrays.asList("pre1", "pre2", "alta", "post"), ((Clients) controlador("clients")).getTraca());
		// A true from primer stops at its retornError page before pre2 runs.
		assertEquals("/errorpre.jsp", envia("/clients.alta", null, "nom", "", "edat", "30"));
		assertEquals("nom buit", peticio.getAttribute("error"));
		assertEquals(Arrays.asList("pre1"), ((Clients) controlador("clients")).getTraca());
		// edat 200 passes alta, but post returns true for anything over 120 and forwards to
		// errorpost.
		assertEquals("/errorpost.jsp", envia("/clients.alta", null, "nom", "Anna", "edat", "200"));
		assertEquals("massa gran", peticio.getAttribute("error"));
		// A request with no nom field also ends on errorpre after pre1 only.
		assertEquals("/errorpre.jsp", envia("/clients.alta", null, "edat", "30"));
		assertEquals(Arrays.asList("pre1"), ((Clients) controlador("clients")).getTraca());
		// A negative edat makes post throw, and the test expects its errorpost page in that case
		// too.
		assertEquals("/errorpost.jsp", envia("/clients.alta", null, "nom", "Anna", "edat", "-1"));
	}

	@Test
	public void laValidacioRenovaLaSessioIConservaElsControladors() throws Exception {
		MockHttpSession sessio = new MockHttpSession();
		envia("/clients.alta", sessio, "nom", "Anna", "edat", "30");
		Object clients = controlador("clients");
		assertEquals("/inici.jsp", envia("/entrada.validarSessio", sessio, "correu", "pere", "password", "secret"));
		// A successful login gives the request a new session id, yet the earlier clients instance
		// is still reached and the user is stored under SappUsuariContext.
		assertNotEquals(sessio.getId(), peticio.getSession().getId());
		assertSame(clients, controlador("clients"));
		assertEquals("pere", ((IUsuari) controlador("SappUsuariContext")).getNom());
	}

	@Test
	public void nomesElRolIndicatPotExecutarLaccio() throws Exception {
		// With no logged-in user, an action marked @Rol goes to the privileges page.
		assertEquals("/privilegis.jsp", envia("/clients.esborrar", null));
		envia("/entrada.validarSessio", null, "correu", "pere", "password", "secret");
		MockHttpSession sessio = (MockHttpSession) peticio.getSession();
		// pere validates with role convidat, which is not admin.
		assertEquals("/privilegis.jsp", envia("/clients.esborrar", sessio));
		// Validation creates the session, which is then reused for the admin call.
		envia("/entrada.validarSessio", null, "correu", "admin", "password", "secret");
		assertEquals("/llista.jsp", envia("/clients.esborrar", (MockHttpSession) peticio.getSession()));
	}

	@Test
	public void unAnonimAunaAccioAmbRolPeticioRespostaVaAPrivilegis() throws Exception {
		// The role check also applies to a request-response controller with no session user.
		assertEquals("/privilegis.jsp", envia("/tipus.secret", null));
	}
}
