package componente.calculos;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import componente.dao.Componente;

/**
 * Ejemplo de llamante: ejecuta cada consulta de ConsultasNAOS para un tique e imprime su
 * resultado. Argumentos: id del tique, usuario de contacto y los dos niveles de grupo de
 * consultaNivelOrigen. La URL JDBC se toma de la propiedad jdbc.url.
 */
public class Ejemplo {

	public static void main(final String[] args) throws Exception {
		Long idTique = Long.valueOf(args[0]);
		ConsultasNAOS consultas = new ConsultasNAOS();
		System.out.println("consultaNivelOrigen: " + consultas.consultaNivelOrigen(idTique, conexion(), args[2], args[3]));
		System.out.println("consultaComponenteDeServicio(true): " + consultas.consultaComponenteDeServicio(idTique, true, conexion()));
		System.out.println("consultaComponenteDeServicio(false): " + consultas.consultaComponenteDeServicio(idTique, false, conexion()));
		System.out.println("obtenerProvincia: " + consultas.obtenerProvincia(idTique, conexion()));
		System.out.println("obtenerComponentesDeServicio:");
		for (Componente componente : consultas.obtenerComponentesDeServicio(idTique, args[1], conexion())) {
			System.out.println(componente.getNombre());
		}
		System.out.println("encomiendaServicio: " + consultas.encomiendaServicio(idTique, conexion()));
		System.out.println("componentesServicio: " + consultas.componentesServicio(idTique, conexion()));
		System.out.println("obtenerEmailGrupo: " + consultas.obtenerEmailGrupo(idTique, conexion()));
		System.out.println("obtenerDescripcionTique: " + consultas.obtenerDescripcionTique(idTique, conexion()));
		System.out.println("numeroEntradasEvaluacion: " + consultas.numeroEntradasEvaluacion(idTique, conexion()));
		System.out.println("emailsRFC: " + consultas.emailsRFC(idTique, conexion()));
		System.out.println("emailsPIR: " + consultas.emailsPIR(idTique, conexion()));
		System.out.println("telefonosVigilancia: " + consultas.telefonosVigilancia(idTique, conexion()));
		System.out.println("telefonoComponente: " + consultas.telefonoComponente(idTique, conexion()));
		System.out.println("horarioComponente: " + consultas.horarioComponente(idTique, conexion()));
		System.out.println("criticidad: " + consultas.criticidad(idTique, conexion()));
		System.out.println("componenteTique: " + consultas.componenteTique(idTique, conexion()));
	}

	/**
	 * Una conexion nueva por llamada: cada metodo de ConsultasNAOS cierra la que recibe.
	 */
	private static Connection conexion() throws SQLException {
		return DriverManager.getConnection(BaseDePruebas.URL);
	}
}
