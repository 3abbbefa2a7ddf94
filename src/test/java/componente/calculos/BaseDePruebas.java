package componente.calculos;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Carga schema.sql y datos.sql en un esquema propio de los tests, que se borra y se crea de nuevo
 * en cada ejecucion, y abre conexiones sobre el.
 */
final class BaseDePruebas {

	static final String URL = System.getProperty("jdbc.url",
			"jdbc:postgresql://127.0.0.1:5432/test?stringtype=unspecified");

	static final String ESQUEMA = "consultas_prueba";

	private BaseDePruebas() {
	}

	/**
	 * Borra y crea de nuevo el esquema de los tests con las tablas y los datos.
	 */
	static void cargar() throws Exception {
		try (Connection conexion = DriverManager.getConnection(URL); Statement st = conexion.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS " + ESQUEMA + " CASCADE");
			st.execute("CREATE SCHEMA " + ESQUEMA);
			conexion.setSchema(ESQUEMA);
			st.execute(leer("/schema.sql"));
			st.execute(leer("/datos.sql"));
		}
	}

	/**
	 * Una conexion nueva sobre el esquema dado: cada metodo de ConsultasNAOS cierra la suya.
	 */
	static Connection conexion(final String esquema) throws SQLException {
		Connection conexion = DriverManager.getConnection(URL);
		conexion.setSchema(esquema);
		return conexion;
	}

	static Connection conexion() throws SQLException {
		return conexion(ESQUEMA);
	}

	private static String leer(final String recurso) throws Exception {
		try (InputStream in = BaseDePruebas.class.getResourceAsStream(recurso)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
