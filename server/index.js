// Local Parse Server for the app: PostgreSQL for data, files on disk (server/files).
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

process.chdir(__dirname); // the files adapter writes below the working folder
const PORT = parseInt(process.env.PORT || '1337', 10);
const SERVER_URL = process.env.SERVER_URL || `http://localhost:${PORT}/parse`;

ParseServer.startApp({
  databaseURI: process.env.DATABASE_URI || 'postgres://postgres@127.0.0.1:54329/parse',
  appId: process.env.APP_ID || 'solvovel',
  masterKey: process.env.MASTER_KEY || 'masterKey',
  serverURL: SERVER_URL,
  publicServerURL: process.env.PUBLIC_SERVER_URL || SERVER_URL, // what file URLs point at
  mountPath: '/parse',
  port: PORT,
  filesAdapter: new FSFilesAdapter(),
  allowClientClassCreation: true, // the SDK creates its classes as it saves
  enforcePrivateUsers: false,
  fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
}).catch((e) => {
  console.error('startup failed', e);
  process.exit(1);
});
