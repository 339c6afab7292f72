// Stand-in for the crash-report SDK's configuration and listener (not served).
package core

class ReporterConfig

interface ReportListener
