-- Datos de prueba sobre schema.sql.
-- Tique 1: componente 200 (Beta), elemento 700, sede 1 (provincia 28), servicio TI 1 (CI 300).
-- Tique 2: sin componente, sede ni servicio. Tique 3: componente 201 (Alfa), que no forma ningun servicio.

INSERT INTO CMDB_NAMECI VALUES (1, 'GRUPO_FEDERADO'), (2, 'COMPONENTE_SV_INF_CORP'), (3, 'GRUPO_ACTUACION'), (4, 'SERVICIO_TI');

INSERT INTO CMDB_DEFATTRIBUTE VALUES (1, 'DEF_ATR_PROVINCIA_LISTA'), (2, 'DEF_ATR_SV_CODIGO'), (3, 'DEF_ATR_SV_NOMBRE'),
	(4, 'DEF_ATR_SV_DESCRIPCION'), (5, 'DEF_ATR_SV_ENCOMIENDA'), (6, 'DEF_ATR_SV_CODIGO_INTERNO'), (7, 'DEF_ATR_EMAIL_RFC'),
	(8, 'DEF_ATR_EMAIL_PIR'), (9, 'DEF_ATR_SV_VIGILANCIA'), (10, 'DEF_ATR_SV_TELEFONOS'), (11, 'DEF_ATR_HORARIO_COMP_SERV'),
	(12, 'DEF_ATR_CRITICIDAD'), (13, 'DEF_ATR_EMAIL');

-- Cada atributo N se define para un tipo de CI con el id N.
INSERT INTO CMDB_DEFATTRIBUTENAMECI VALUES (1, 1, 1), (2, 2, 2), (3, 3, 2), (4, 4, 2), (5, 5, 2), (6, 6, 2), (7, 7, 2),
	(8, 8, 2), (9, 9, 2), (10, 10, 2), (11, 11, 2), (12, 12, 2), (13, 13, 3);

-- 100 y 101 grupos federados; 200 a 203 componentes; 300 servicio TI; 400, 401, 500 y 501 grupos.
INSERT INTO CMDB_CI VALUES (100, 1, NULL), (101, 1, NULL), (200, 2, NULL), (201, 2, NULL), (202, 2, NULL), (203, 2, NULL),
	(300, 4, NULL), (400, 3, NULL), (401, 3, NULL), (500, 3, NULL), (501, 3, NULL);

INSERT INTO CMDB_VALUE VALUES (100, 1, '28'), (101, 1, '08'),
	(200, 2, 'C-200'), (200, 3, 'Beta'), (200, 4, 'Componente Beta'),
	(201, 2, 'C-201'), (201, 3, 'Alfa'), (201, 4, 'Componente Alfa'),
	(202, 2, 'C-202'), (202, 3, 'Baja'), (202, 4, 'Componente dado de baja'),
	(203, 2, 'C-203'), (203, 3, 'Aislado'), (203, 4, 'Componente no accesible'),
	(200, 5, 'Encomienda Beta'), (200, 6, 'INT-200'), (200, 7, 'rfc@beta.es'), (200, 8, 'pir@beta.es'),
	(200, 9, '900100100'), (200, 10, '900200200'), (200, 11, '8:00-15:00'), (200, 12, 'ALTA'), (201, 12, 'BAJA'),
	(400, 13, 'g1@grupos.es'), (401, 13, 'g2@grupos.es');

INSERT INTO CMDB_RELATION VALUES (1, 'CODE_INCORPORADO_EN'), (2, 'CODE_ACCESIBLE_POR'), (3, 'CODE_FORMADO_POR');

-- 200, 201, 202 (relacion de baja) y 203 incorporados al servicio 300; 200 a 202 accesibles por el grupo
-- AUCS_1 (CI 500); 203 solo por el grupo OTRO (CI 501); el servicio 300 esta formado por 200.
INSERT INTO CMDB_RELATIONINSTANCE VALUES (1, 300, 200, NULL), (1, 300, 201, NULL), (1, 300, 202, '2020-01-01'),
	(1, 300, 203, NULL), (2, 200, 500, NULL), (2, 201, 500, NULL), (2, 202, 500, NULL), (2, 203, 501, NULL),
	(3, 300, 200, NULL);

INSERT INTO SDK_QUARTERS VALUES (1, 100), (2, 101);
INSERT INTO SDK_ITSERVICE VALUES (1, 300);

INSERT INTO SDK_INCIDENT VALUES (1, 200, 700, 1, 1, 'Caida del servicio'), (2, NULL, NULL, NULL, NULL, 'Sin datos'),
	(3, 201, NULL, NULL, NULL, 'Otro componente');

INSERT INTO SDK_FILTERPROCESSED VALUES (1, 1, 'N1'), (2, 1, 'N2'), (3, 1, 'OTRO');

INSERT INTO SDK_GROUP VALUES (1, 400, 'G1'), (2, 401, 'G2'), (3, 500, 'AUCS_1'), (4, 501, 'OTRO');
INSERT INTO SDK_FILTERS VALUES (1, 2), (1, 1);
INSERT INTO SDK_USER VALUES (1, 'u1'), (2, 'u2');
INSERT INTO SDK_USERGROUP VALUES (1, 3), (2, 4);

INSERT INTO SDK_INDICATOR_INCIDENT VALUES (1, 'EVALUACION DEL CAMBIO', 2), (1, 'EVALUACION DEL CAMBIO', 5), (1, 'IMPLEMENTACION', 9);
