package data

// The app's data facilities as the core wiring binds them: storage, network, preferences,
// session, configuration and theme, each with the implementation it is bound to.

interface Storage

class InMemoryStorage : Storage

interface Network

class AlwaysOnlineNetwork : Network

interface Preferences

class InMemoryPreferences : Preferences

interface Session

class SessionImpl : Session

interface Config

class DefaultConfig : Config

interface Theme

class StaticTheme : Theme
