/*
 * Request-response test controller with one action per framework feature. desa takes one field of
 * each supported type and records them, joined with |, in rebut. injectar stores the controller
 * and the request it receives in injectats, and secret is limited to the admin role. rebut and
 * injectats are public so tests can read them straight after the request.
 */
package PeldeMex.proves;

import javax.servlet.http.HttpServletRequest;

import PeldeMex.Annotation.Accio;
import PeldeMex.Annotation.Controlador;
import PeldeMex.Annotation.ParamApp;
import PeldeMex.Annotation.ParamRequest;
import PeldeMex.Annotation.ParamWeb;
import PeldeMex.Annotation.Rol;
import PeldeMex.Eines.Constants;

/**
 * Controlador petició-resposta de les proves: rep un camp de cada tipus
 */
@Controlador(tipusexecucio = Constants.TIPUS_EXECUCIO_PR)
public class Tipus {

	private String text;
	private int enter;
	private Long llarg;
	private double doble;
	private Float real;
	private boolean marca;
	public String rebut;
	public Object[] injectats;

	@Accio(nom = "desa", retorn = "tipus")
	public boolean desar(@ParamWeb(nom = "text") String text, @ParamWeb(nom = "enter") int enter,
			@ParamWeb(nom = "llarg") Long llarg, @ParamWeb(nom = "doble") double doble,
			@ParamWeb(nom = "real") Float real, @ParamWeb(nom = "marca") boolean marca) {
		// Wrapper values print null when missing; e.g. enter " 4 2" and marca "on" give
		// hola|42|7|1.5|2.5|true.
		rebut = text + "|" + enter + "|" + llarg + "|" + doble + "|" + real + "|" + marca;
		return false;
	}

	@Accio(retorn = "tipus")
	public boolean injectar(@ParamApp Clients clients, @ParamRequest HttpServletRequest request) {
		injectats = new Object[] {clients, request};
		return false;
	}

	@Accio(retorn = "tipus")
	@Rol(rols = {"admin"})
	public boolean secret() {
		return false;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getEnter() {
		return enter;
	}

	public void setEnter(int enter) {
		this.enter = enter;
	}

	public Long getLlarg() {
		return llarg;
	}

	public void setLlarg(Long llarg) {
		this.llarg = llarg;
	}

	public double getDoble() {
		return doble;
	}

	public void setDoble(double doble) {
		this.doble = doble;
	}

	public Float getReal() {
		return real;
	}

	public void setReal(Float real) {
		this.real = real;
	}

	public boolean getMarca() {
		return marca;
	}

	public void setMarca(boolean marca) {
		this.marca = marca;
	}
}
