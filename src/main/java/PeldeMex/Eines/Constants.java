package PeldeMex.Eines;

/**
 * TIPUS_EXECUCIO_SESSIO is the default of Controlador.tipusexecucio, so changing it changes every
 * controller's default.
 */
public class Constants {
    
    //tipus d'execucio de les accions
    public  static  final String TIPUS_EXECUCIO_SESSIO = "SESSIO";
    public  static  final String TIPUS_EXECUCIO_PR = "PETICIO_RESPOSTA"; //en aquest cas el controlador NO manté la session

    
}
